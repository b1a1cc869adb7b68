/*
 * Stand-in for Bukkit's Location: a world, a position and a facing.
 */
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    /** World of the location. */
    private final World oWorld;
    /** Coordinates. */
    private final double dX, dY, dZ;
    /** Facing. */
    private final float fYaw, fPitch;

    public Location(World oWorld, double dX, double dY, double dZ, float fYaw, float fPitch) {
        this.oWorld = oWorld;
        this.dX = dX;
        this.dY = dY;
        this.dZ = dZ;
        this.fYaw = fYaw;
        this.fPitch = fPitch;
    }

    public World getWorld() {
        return oWorld;
    }

    public double getX() {
        return dX;
    }

    public double getY() {
        return dY;
    }

    public double getZ() {
        return dZ;
    }

    public float getYaw() {
        return fYaw;
    }

    public float getPitch() {
        return fPitch;
    }

    /** @return a new location, moved by the vector */
    public Location add(Vector oVector) {
        return new Location(oWorld, dX + oVector.getX(), dY + oVector.getY(), dZ + oVector.getZ(), fYaw, fPitch);
    }
}
