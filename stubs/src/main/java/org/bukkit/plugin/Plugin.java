/*
 * Stand-in for Bukkit's Plugin: what the server needs of a plug-in.
 */
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {
    String getName();

    Logger getLogger();

    void onEnable();

    void onDisable();
}
