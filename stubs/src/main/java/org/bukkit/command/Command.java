/*
 * Stand-in for Bukkit's Command: a named command with its usage.
 */
package org.bukkit.command;

public abstract class Command {
    /** Name of the command. */
    private final String stName;
    /** Usage, where <command> stands for the label typed. */
    private final String stUsage;

    protected Command(String stName, String stUsage) {
        this.stName = stName;
        this.stUsage = stUsage;
    }

    public String getName() {
        return stName;
    }

    public String getUsage() {
        return stUsage;
    }
}
