/*
 * Stand-in for Bukkit's Item: an item lying in the world.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Item extends Entity {
    public Item(int iId, Location oLocation, Vector oVelocity) {
        super(iId, oLocation, oVelocity);
    }
}
