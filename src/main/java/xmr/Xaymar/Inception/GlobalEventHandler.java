/*
 * Listener for the events that are not of one world: cancels the first fall damage an entity takes
 * after a world handler moved it, and removes the mark so later falls hurt again.
 */
package xmr.Xaymar.Inception;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import xmr.Xaymar.Inception.World.Handler;

public class GlobalEventHandler implements Listener {
    
    @EventHandler
    public void onEntityDamage(EntityDamageEvent oEvent) {
        Entity oEntity = oEvent.getEntity();
        if ((oEvent.getCause() == EntityDamageEvent.DamageCause.FALL) && oEntity.hasMetadata(Handler.stFallDamageKey)) {
            oEvent.setCancelled(true);
            oEntity.removeMetadata(Handler.stFallDamageKey, Inception.oPluginInstance);
        }
    }
}
