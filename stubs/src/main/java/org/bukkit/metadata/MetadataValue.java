/*
 * Stand-in for Bukkit's MetadataValue: a value a plug-in attaches to an entity.
 */
package org.bukkit.metadata;

public interface MetadataValue {
}
