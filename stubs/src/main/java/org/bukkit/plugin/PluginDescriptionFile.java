/*
 * Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    /** The keys of plugin.yml. */
    private final Map<String, Object> oValues;

    /**
     * A missing name or main gives null here, while Bukkit throws instead.
     */
    public PluginDescriptionFile(InputStream oInput) {
        oValues = new Yaml().load(oInput);
    }

    public String getName() {
        return (String) oValues.get("name");
    }

    public String getVersion() {
        return String.valueOf(oValues.get("version"));
    }

    public String getMain() {
        return (String) oValues.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) oValues.get("commands");
    }
}
