/*
 * Stand-in for Bukkit's LivingEntity: any living entity but a player.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
    public LivingEntity(int iId, Location oLocation, Vector oVelocity) {
        super(iId, oLocation, oVelocity);
    }
}
