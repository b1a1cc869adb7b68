/*
 * Stand-in for Bukkit's Vector: a velocity, in blocks a tick.
 */
package org.bukkit.util;

public class Vector {
    /** Components. */
    private final double dX, dY, dZ;

    public Vector(double dX, double dY, double dZ) {
        this.dX = dX;
        this.dY = dY;
        this.dZ = dZ;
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
}
