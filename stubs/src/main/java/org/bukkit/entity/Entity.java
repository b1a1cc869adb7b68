/*
 * Stand-in for Bukkit's Entity: an id, a place, a velocity and metadata.
 */
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Entity {
    /** Id of the entity. */
    private final int iId;
    /** Where it is. */
    private Location oLocation;
    /** How far it moves each tick. */
    private final Vector oVelocity;
    /** Metadata by key. */
    private final Map<String, MetadataValue> oMetadata = new HashMap<>();

    public Entity(int iId, Location oLocation, Vector oVelocity) {
        this.iId = iId;
        this.oLocation = oLocation;
        this.oVelocity = oVelocity;
    }

    public int getEntityId() {
        return iId;
    }

    public Location getLocation() {
        return oLocation;
    }

    public World getWorld() {
        return oLocation.getWorld();
    }

    public Vector getVelocity() {
        return oVelocity;
    }

    public boolean teleport(Location oTarget) {
        oLocation = oTarget;
        return true;
    }

    public void setMetadata(String stKey, MetadataValue oValue) {
        oMetadata.put(stKey, oValue);
    }

    public boolean hasMetadata(String stKey) {
        return oMetadata.containsKey(stKey);
    }

    public void removeMetadata(String stKey, Plugin oOwner) {
        oMetadata.remove(stKey);
    }
}
