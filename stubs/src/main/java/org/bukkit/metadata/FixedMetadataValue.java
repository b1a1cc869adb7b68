/*
 * Stand-in for Bukkit's FixedMetadataValue: a metadata value that never changes.
 */
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    /** The plug-in that owns the value. */
    private final Plugin oOwner;

    public FixedMetadataValue(Plugin oOwner, Object oValue) {
        this.oOwner = oOwner;
    }

    public Plugin getOwningPlugin() {
        return oOwner;
    }
}
