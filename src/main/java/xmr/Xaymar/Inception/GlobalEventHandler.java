/*
 * Listener for the events not of one world: spares the first fall after a world handler's move.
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
