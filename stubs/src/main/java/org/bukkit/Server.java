/*
 * Stand-in for Bukkit's Server: its worlds, plug-in manager, scheduler and plug-in commands.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    /** The loaded worlds. */
    private final List<World> oWorlds = new ArrayList<>();
    /** The plug-in manager. */
    private final PluginManager oPluginManager = new PluginManager(this);
    /** The scheduler. */
    private final BukkitScheduler oScheduler = new BukkitScheduler();
    /** Plug-in commands by name. */
    private final Map<String, PluginCommand> oCommands = new HashMap<>();

    public List<World> getWorlds() {
        return oWorlds;
    }

    /** @return the loaded world of that name, or null */
    public World getWorld(String stName) {
        for (World oWorld : oWorlds) {
            if (oWorld.getName().equals(stName)) {
                return oWorld;
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return oPluginManager;
    }

    public BukkitScheduler getScheduler() {
        return oScheduler;
    }

    public PluginCommand getPluginCommand(String stName) {
        return oCommands.get(stName);
    }

    /** Registers a command of a plug-in's plugin.yml. */
    public void addPluginCommand(PluginCommand oCommand) {
        oCommands.put(oCommand.getName(), oCommand);
    }
}
