/*
 * Stand-in for Bukkit's FixedMetadataValue: a metadata value that never changes.
 */
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

    public FixedMetadataValue(Plugin oOwner, Object oValue) {
    }
}
