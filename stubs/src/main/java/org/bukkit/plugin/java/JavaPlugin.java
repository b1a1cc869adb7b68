/*
 * Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    /** The server that loaded the plug-in. */
    private Server oServer;
    /** The plug-in's jar. */
    private File oFile;
    /** The plug-in's data folder. */
    private File oDataFolder;
    /** The plug-in's plugin.yml. */
    private PluginDescriptionFile oDescription;
    /** The plug-in's logger, which passes every level on. */
    private Logger oLogger;

    /** Called once by the loader, before the plug-in is enabled. */
    public final void init(Server oServer, PluginDescriptionFile oDescription, File oFile, File oDataFolder) {
        this.oServer = oServer;
        this.oDescription = oDescription;
        this.oFile = oFile;
        this.oDataFolder = oDataFolder;
        oLogger = Logger.getLogger(oDescription.getName());
        oLogger.setLevel(Level.ALL);
    }

    public final Server getServer() {
        return oServer;
    }

    protected final File getFile() {
        return oFile;
    }

    public final File getDataFolder() {
        return oDataFolder;
    }

    public final PluginDescriptionFile getDescription() {
        return oDescription;
    }

    public final String getName() {
        return oDescription.getName();
    }

    public final Logger getLogger() {
        return oLogger;
    }

    public PluginCommand getCommand(String stName) {
        return oServer.getPluginCommand(stName);
    }
}
