/*
 * Stand-in for Bukkit's PluginCommand: a command of a plug-in's plugin.yml, run by its executor.
 */
package org.bukkit.command;

public class PluginCommand extends Command {
    /** Runs the command; null: none. */
    private CommandExecutor oExecutor;

    public PluginCommand(String stName, String stUsage) {
        super(stName, stUsage);
    }

    public void setExecutor(CommandExecutor oExecutor) {
        this.oExecutor = oExecutor;
    }

    /** Runs the executor; when there is none or it returns false, the usage is sent. */
    public boolean execute(CommandSender oSender, String stLabel, String[] stArgs) {
        if (oExecutor == null || !oExecutor.onCommand(oSender, this, stLabel, stArgs)) {
            oSender.sendMessage(getUsage().replace("<command>", stLabel));
            return false;
        }
        return true;
    }
}
