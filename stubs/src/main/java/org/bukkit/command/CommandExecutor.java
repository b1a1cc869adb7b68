/*
 * Stand-in for Bukkit's CommandExecutor: runs a command; false asks for the usage to be shown.
 */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender oSender, Command oCommand, String stLabel, String[] stArgs);
}
