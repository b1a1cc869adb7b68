/*
 * Stand-in for Bukkit's CommandSender: who sent a command, and hears the answer.
 */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String stMessage);
}
