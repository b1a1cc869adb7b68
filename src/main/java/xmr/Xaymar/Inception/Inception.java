/*
 * Bukkit plugin main class that, on enable, records itself as the single static instance and opens
 * its own jar. It then creates the data and per-world directories, extracts default YAML files
 * from the jar when they are missing, and reads the general settings. Next it wires a command
 * executor and a global listener, builds one world handler per loaded world, and schedules a
 * one-shot update check. onDisable releases these and clears the static instance, so a later
 * enable passes the duplicate guard again. Other classes reach this state through oPluginInstance
 * and the getters, which hold meaningful values only between onEnable and onDisable.
 */
package xmr.Xaymar.Inception;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;

import xmr.Xaymar.Inception.Archive.EasyZipFile;
import xmr.Xaymar.Inception.World.Configuration;
import xmr.Xaymar.Inception.World.Handler;
import xmr.Xaymar.Inception.World.OverlapTriggers;

public class Inception extends JavaPlugin {
    /**
     * The plugin instance of the main plugin class. May not be null while
     * enabled.
     * <br/>
     * <b>READ ONLY!</b>
     */
    public static Inception                      oPluginInstance;
    /**
     * The directory where the plugin stores its data.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private File                                 oDataDirectory;
    /**
     * The directory where per-world configurations are located.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private File                                 oWorldDirectory;
    /**
     * File which holds the main configuration.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private File                                 oConfigurationFile;
    /**
     * Default per-world configuration file.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private File                                 oDefaultConfigurationFile;
    /**
     * Easy access to the plugin jar file.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private EasyZipFile                          oPluginJarEZF;
    /**
     * Configuration for the plugin.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private YamlConfiguration                    oPluginConfiguration;
    /**
     * Default per-world configuration.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private Configuration                        oDefaultConfiguration;
    
    /**
     * Update Notifier
     */
    private UpdateNotifier oUpdateNotifier;
    /**
     * Handles commands for this plugin.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private CommandHandler oCommandHandler;
    /**
     * Handles non-world-specific Bukkit Events.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private GlobalEventHandler oGlobalEventHandler;
    /**
     * Maps each world to its handler.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private HashMap<World, Handler> oWorldToHandlerMap;
    
    /**
     * Metadata value used for fall damage.
     * <br/>
     * <b>READ ONLY!</b>
     */
    private FixedMetadataValue oFallDamageFMDV;
    
    /**
     * @return the oPluginInstance
     */
    public static Inception getPluginInstance() {
        // Null before onEnable and after onDisable; PluginVersion and UpdateNotifier dereference
        // the static field directly, so they must run while the plugin is enabled.
        return oPluginInstance;
    }
    
    /**
     * @return the oPluginJarEZF
     */
    public EasyZipFile getPluginJarEZF() {
        return oPluginJarEZF;
    }
    
    /**
     * @return the oCommandHandler
     */
    public CommandHandler getCommandHandler() {
        return oCommandHandler;
    }
    
    /**
     * @return the oDataDirectory
     */
    public File getDataDirectory() {
        return oDataDirectory;
    }
    
    /**
     * @return the oWorldDirectory
     */
    public File getWorldDirectory() {
        return oWorldDirectory;
    }
    
    /**
     * @return the oConfigurationFile
     */
    public File getConfigurationFile() {
        return oConfigurationFile;
    }
    
    /**
     * @return the oDefaultConfigurationFile
     */
    public File getDefaultConfigurationFile() {
        return oDefaultConfigurationFile;
    }
    
    /**
     * @return the oPluginConfiguration
     */
    public YamlConfiguration getPluginConfiguration() {
        return oPluginConfiguration;
    }
    
    /**
     * @return the oDefaultConfiguration
     */
    public Configuration getDefaultConfiguration() {
        return oDefaultConfiguration;
    }
    
    /**
     * @return the oGlobalEventHandler
     */
    public GlobalEventHandler getGlobalEventHandler() {
        return oGlobalEventHandler;
    }
    
    /**
     * @return the oWorldToHandlerMap
     */
    public HashMap<World, Handler> getWorldToHandlerMap() {
        // Hands out the live map rather than a copy, so changes made by a caller alter the
        // plugin's own handler set; it is null after onDisable.
        return oWorldToHandlerMap;
    }
    
    /**
     * @return the oFallDamageFMDV
     */
    public FixedMetadataValue getFallDamageFMDV() {
        return oFallDamageFMDV;
    }
    
    /**
     * Store whether Position Prediction is enabled or disabled.
     */
    private boolean tPositionPrediction = true;
    
    /**
     * Number of ticks for the TickTask.
     */
    private int iTickTaskTicks = 3;
    
    /**
     * Which Overlap Triggers are enabled or disabled?
     */
    private EnumSet<OverlapTriggers> oOverlapTriggers = EnumSet.noneOf(OverlapTriggers.class);
    
    /**
     * @return the tPositionPrediction
     */
    public boolean isPositionPredictionEnabled() {
        // Holds true only until onEnable reads the config; after a successful load it holds
        // whatever the configuration returns for General.PositionPrediction.
        return tPositionPrediction;
    }
    
    /**
     * @return the iTickTaskTicks
     */
    public int getTickTaskTicks() {
        // Stays 3 if the config load throws; otherwise it is replaced by the configured
        // General.TickTaskTicks value.
        return iTickTaskTicks;
    }
    
    /**
     * Returns whether the Overlap Trigger is enabled or not.
     *
     * @param oWhatTrigger Trigger to check.
     * @return Wether the Trigger is enabled or not.
     */
    public boolean isOverlapTriggerEnabled(OverlapTriggers oWhatTrigger) {
        // The set starts empty and onEnable only ever adds to it, so every trigger reads as
        // disabled when the config fails to load.
        return oOverlapTriggers.contains(oWhatTrigger);
    }
    
    /**
     * The steps run in dependency order: the static instance is set before anything that reads it,
     * and the jar is opened before extraction because unzipPathAs goes through oPluginJarEZF.
     */
    public void onEnable() {
        getLogger().info("Enabling...");
        
        // A second instance of the class finds the static field already set and aborts its enable
        // by throwing.
        if (oPluginInstance != null) {
            throw new RuntimeException("Inception can't be loaded twice. Check your plugin directory!");
        } else {
            oPluginInstance = this;
        }
        
        {
            getLogger().info("Opening '" + getFile().getName() + "' for later use...");
            try {
                // On IOException or NullPointerException the error is only logged, and enabling
                // continues with oPluginJarEZF left null.
                oPluginJarEZF = new EasyZipFile(getFile());
            } catch (IOException | NullPointerException ex) {
                getLogger().log(Level.SEVERE, null, ex);
            }
        }
        
        {
            // A new File is built from the absolute path of Bukkit's data folder, so the later
            // paths built from it are absolute too.
            oDataDirectory = new File(getDataFolder().getAbsolutePath());
            if (!oDataDirectory.exists()) {
                getLogger().info("'" + oDataDirectory.getAbsolutePath() + "' does not exist, trying to create...");
                // mkdirs returns false on failure; the failure is only logged and startup
                // continues.
                if (!oDataDirectory.mkdirs()) {
                    getLogger().severe("Failed to find and create '" + oDataDirectory.getAbsolutePath() + "', check directory permissions.");
                }
            }
            
            oWorldDirectory = new File(oDataDirectory + File.separator + "per-world");
            if (!oWorldDirectory.exists()) {
                getLogger().info("'" + oWorldDirectory.getAbsolutePath() + "' does not exist, trying to create...");
                if (!oWorldDirectory.mkdirs()) {
                    getLogger().severe("Failed to find and create '" + oWorldDirectory.getAbsolutePath() + "', check directory permissions.");
                }
            }
        }
        
        {
            oConfigurationFile = new File(oDataDirectory + File.separator + "config.yml");
            if (!oConfigurationFile.exists()) {
                getLogger().info("'" + oConfigurationFile.getAbsolutePath() + "' does not exist, trying to extract...");
                // Extraction happens only when the file is absent, so an existing user-edited
                // config.yml is never overwritten; existence is checked again afterwards to detect
                // a failed extraction.
                oPluginJarEZF.unzipPathAs("config.yml", oConfigurationFile);
                if (!oConfigurationFile.exists()) {
                    getLogger().severe("Failed to find and extract '" + oConfigurationFile.getAbsolutePath() + "', check directory permissions.");
                }
            }
            
            
            oDefaultConfigurationFile = new File(oDataDirectory + File.separator + "default.yml");
            if (!oDefaultConfigurationFile.exists()) {
                getLogger().info("'" + oDefaultConfigurationFile.getAbsolutePath() + "' does not exist, trying to extract...");
                // The jar entry world-config.yml is written to disk under the name default.yml.
                oPluginJarEZF.unzipPathAs("world-config.yml", oDefaultConfigurationFile);
                if (!oDefaultConfigurationFile.exists()) {
                    getLogger().severe("Failed to find and extract '" + oDefaultConfigurationFile.getAbsolutePath() + "', check directory permissions.");
                }
            }
        }
        
        {
            getLogger().info("Loading configuration files...");
            oPluginConfiguration = new YamlConfiguration();
            try {
                // If load throws, the assignments below are skipped and the field defaults stay in
                // place (prediction true, 3 ticks, no triggers).
                oPluginConfiguration.load(oConfigurationFile);

                // Load general plugin settings.
                {
                    tPositionPrediction = oPluginConfiguration.getBoolean("General.PositionPrediction");
                    
                    iTickTaskTicks = oPluginConfiguration.getInt("General.TickTaskTicks");
                    
                    // Load Overlap Triggers
                    for (OverlapTriggers trigger : OverlapTriggers.values()) {
                        // The key is built per trigger as "General.OverlapTriggers." plus
                        // trigger.getName(); only triggers whose key reads true are added.
                        if (oPluginConfiguration.getBoolean("General.OverlapTriggers." + trigger.getName())) {
                            oOverlapTriggers.add(trigger);
                        }
                    }
                }
            } catch (FileNotFoundException ex) {
                Logger.getLogger(Inception.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException | InvalidConfigurationException ex) {
                Logger.getLogger(Inception.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            // Built after the main-config block, whether or not that load succeeded.
            oDefaultConfiguration = new Configuration(oDefaultConfigurationFile, oDefaultConfiguration);
        }
        
        {
            getLogger().info("Starting command handler...");
            oCommandHandler = new CommandHandler();
            // From here on, every /inception command is dispatched to this one handler instance.
            getCommand("inception").setExecutor(oCommandHandler);
            
            // A single shared metadata value, owned by this plugin and set to true, which other
            // code obtains through getFallDamageFMDV.
            oFallDamageFMDV = new FixedMetadataValue(oPluginInstance, true);
        }
        
        {
            getLogger().info("Starting global event handler...");
            oGlobalEventHandler = new GlobalEventHandler();
            // Registering with this plugin ties the listener's lifetime to the plugin.
            getServer().getPluginManager().registerEvents(oGlobalEventHandler, this);
        }
        
        {
            getLogger().info("Starting world handlers...");
            oWorldToHandlerMap = new HashMap<>();
            // Only worlds already loaded at enable time get a handler here, keyed by their World
            // object.
            for (World world : getServer().getWorlds()) {
                getLogger().info("Starting world handler for '" + world.getName() + "'...");
                oWorldToHandlerMap.put(world, new Handler(world));
            }
        }
        
        // Start the UpdateNotifier for new versions.
        oUpdateNotifier = new UpdateNotifier();
        // Runs the update check once, on the main server thread, one tick after enabling finishes.
        getServer().getScheduler().scheduleSyncDelayedTask(this, oUpdateNotifier, 1);
        
        getLogger().info("Enabled.");
    }
    
    /**
     * Teardown nulls each field so nothing refers to the old state; the jar is closed and the
     * static instance cleared last.
     */
    public void onDisable() {
        getLogger().info("Disabling...");
        
        {
            getLogger().info("Stopping world handlers...");
            oWorldToHandlerMap.clear();
            oWorldToHandlerMap = null;
            
            // Cancels every task this plugin scheduled, including an update check that has not run
            // yet.
            getServer().getScheduler().cancelTasks(this);

            // Reset data
            oFallDamageFMDV = null;
        }
        
        {
            getLogger().info("Clearing global event handler...");
            oGlobalEventHandler = null;
        }
        
        {
            getLogger().info("Clearing command handler...");
            // Detaches the executor so the command no longer reaches the discarded handler.
            getCommand("inception").setExecutor(null);
            oCommandHandler = null;
        }
        
        {
            getLogger().info("Closing configuration files...");
            oDefaultConfiguration = null;
            oPluginConfiguration = null;
            oDefaultConfigurationFile = null;
            oConfigurationFile = null;
            oWorldDirectory = null;
            oDataDirectory = null;
        }
        
        {
            try {
                oPluginJarEZF.close();
            } catch (IOException ex) {
                getLogger().log(Level.SEVERE, null, ex);
            }
            oPluginJarEZF = null;
            // Clearing the static field is what lets a later onEnable pass its duplicate-instance
            // guard.
            oPluginInstance = null;
        }
    }
}
