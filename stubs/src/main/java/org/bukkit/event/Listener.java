/*
 * Stand-in for Bukkit's Listener: a class with @EventHandler methods.
 */
package org.bukkit.event;

public interface Listener {
}
