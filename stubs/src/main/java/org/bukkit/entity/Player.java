/*
 * Stand-in for Bukkit's Player: a player.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Player extends LivingEntity {
    public Player(int iId, Location oLocation, Vector oVelocity) {
        super(iId, oLocation, oVelocity);
    }
}
