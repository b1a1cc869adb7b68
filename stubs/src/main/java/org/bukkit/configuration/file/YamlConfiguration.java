/*
 * Stand-in for Bukkit's YamlConfiguration: a YAML file read by SnakeYAML, by dotted paths.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
    /** The values read, as SnakeYAML gives them. */
    private Map<?, ?> oValues = new HashMap<>();

    public void load(File oFile) throws IOException, InvalidConfigurationException {
        try (InputStream oInput = new FileInputStream(oFile)) {
            Object oRoot = new Yaml().load(oInput);
            oValues = oRoot == null ? new HashMap<>() : (Map<?, ?>) oRoot;
        } catch (YAMLException | ClassCastException ex) {
            throw new InvalidConfigurationException(ex.getMessage());
        }
    }

    /** @return the value at the path, or null */
    public Object get(String stPath) {
        Object oValue = oValues;
        for (String stKey : stPath.split("\\.")) {
            if (!(oValue instanceof Map)) {
                return null;
            }
            // Keys keep SnakeYAML's types, so a numeric key isn't found by its text; Bukkit makes
            // every key a string on load.
            oValue = ((Map<?, ?>) oValue).get(stKey);
        }
        return oValue;
    }

    public boolean contains(String stPath) {
        return get(stPath) != null;
    }

    public String getString(String stPath) {
        Object oValue = get(stPath);
        return oValue == null ? null : oValue.toString();
    }

    public int getInt(String stPath) {
        Object oValue = get(stPath);
        return oValue instanceof Number ? ((Number) oValue).intValue() : 0;
    }

    public boolean getBoolean(String stPath) {
        return Boolean.TRUE.equals(get(stPath));
    }
}
