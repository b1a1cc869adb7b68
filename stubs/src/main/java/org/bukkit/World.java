/*
 * Stand-in for Bukkit's World: a named world whose entities are those of the server standing in it.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    /** Name of the world. */
    private final String stName;
    /** Every entity of the server, in whichever world. */
    private final List<Entity> oAllEntities;

    public World(String stName, List<Entity> oAllEntities) {
        this.stName = stName;
        this.oAllEntities = oAllEntities;
    }

    public String getName() {
        return stName;
    }

    /** @return a new list of the entities now in this world */
    public List<Entity> getEntities() {
        List<Entity> oEntities = new ArrayList<>();
        for (Entity oEntity : oAllEntities) {
            if (oEntity.getWorld() == this) {
                oEntities.add(oEntity);
            }
        }
        return oEntities;
    }
}
