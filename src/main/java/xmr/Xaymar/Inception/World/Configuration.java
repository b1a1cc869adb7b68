/*
 * A per-world YAML configuration: the values of its file when it exists, and for any key the file
 * lacks, the value of the parent configuration.
 */
package xmr.Xaymar.Inception.World;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {
    /** Values read from the file. */
    private YamlConfiguration oYamlConfiguration = new YamlConfiguration();
    /** Where missing keys come from; null for none. */
    private Configuration oParent;
    
    public Configuration(File oFile, Configuration oParent) {
        this.oParent = oParent;
        if (oFile.exists()) {
            try {
                oYamlConfiguration.load(oFile);
            } catch (IOException | InvalidConfigurationException ex) {
                Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /** @return the configuration that holds the key: this one, else the nearest parent that does */
    private YamlConfiguration getHolder(String stPath) {
        if (oYamlConfiguration.contains(stPath) || (oParent == null)) {
            return oYamlConfiguration;
        }
        return oParent.getHolder(stPath);
    }
    
    public String getString(String stPath) {
        return getHolder(stPath).getString(stPath);
    }
    
    public int getInt(String stPath) {
        return getHolder(stPath).getInt(stPath);
    }
}
