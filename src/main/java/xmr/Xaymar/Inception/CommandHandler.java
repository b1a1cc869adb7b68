/*
 * Executor of the command inception: "inception reload" disables and enables the plugin anew.
 */
package xmr.Xaymar.Inception;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public class CommandHandler implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender oSender, Command oCommand, String stLabel, String[] stArgs) {
        if ((stArgs.length != 1) || !stArgs[0].equalsIgnoreCase("reload")) {
            return false;
        }
        
        // onDisable clears oPluginInstance, so the instance is kept here first.
        Inception oPlugin = Inception.oPluginInstance;
        PluginManager oPluginManager = oPlugin.getServer().getPluginManager();
        oPluginManager.disablePlugin(oPlugin);
        oPluginManager.enablePlugin(oPlugin);
        oSender.sendMessage("Inception reloaded.");
        return true;
    }
}
