/*
 * Stand-in for Bukkit's EntityDamageEvent: damage an entity is about to take; it may be cancelled.
 */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
    /** Causes of damage. */
    public enum DamageCause {
        FALL
    }

    /** The entity hurt. */
    private final Entity oEntity;
    /** The cause. */
    private final DamageCause oCause;
    /** Whether the damage is cancelled. */
    private boolean tCancelled;

    public EntityDamageEvent(Entity oEntity, DamageCause oCause) {
        this.oEntity = oEntity;
        this.oCause = oCause;
    }

    public Entity getEntity() {
        return oEntity;
    }

    public DamageCause getCause() {
        return oCause;
    }

    public boolean isCancelled() {
        return tCancelled;
    }

    public void setCancelled(boolean tCancelled) {
        this.tCancelled = tCancelled;
    }
}
