/*
 * Stand-in for Bukkit's InvalidConfigurationException: a configuration file that is no valid YAML
 * map.
 */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String stMessage) {
        super(stMessage);
    }
}
