/*
 * Handles one world: every TickTaskTicks ticks, moves the entities that pass Upper.Layer or
 * Lower.Layer into the world above or below, Offset blocks higher, and marks them.
 */
package xmr.Xaymar.Inception.World;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import xmr.Xaymar.Inception.Inception;

public class Handler implements Runnable {
    /** Metadata key of the fall damage value set on moved entities. */
    public static final String stFallDamageKey = "Inception.FallDamage";
    
    /** The handled world. */
    private World oWorld;
    /** Configuration of the world. */
    private Configuration oConfiguration;
    /** The world above, or null. */
    private World oUpperWorld;
    /** The world below, or null. */
    private World oLowerWorld;
    
    public Handler(World oWorld) {
        Inception oPlugin = Inception.oPluginInstance;
        this.oWorld = oWorld;
        oConfiguration = new Configuration(new File(oPlugin.getWorldDirectory(), oWorld.getName() + ".yml"), oPlugin.getDefaultConfiguration());
        oUpperWorld = getConfiguredWorld("Upper.World");
        oLowerWorld = getConfiguredWorld("Lower.World");
        
        if ((oUpperWorld != null) || (oLowerWorld != null)) {
            oPlugin.getServer().getScheduler().scheduleSyncRepeatingTask(oPlugin, this, oPlugin.getTickTaskTicks(), oPlugin.getTickTaskTicks());
        }
    }
    
    /** @return the loaded world named under the key, or null when none is named or it isn't loaded */
    private World getConfiguredWorld(String stKey) {
        String stName = oConfiguration.getString(stKey);
        if ((stName == null) || stName.isEmpty()) {
            return null;
        }
        World oFound = Inception.oPluginInstance.getServer().getWorld(stName);
        if (oFound == null) {
            Inception.oPluginInstance.getLogger().warning("World '" + stName + "' set as " + stKey + " of '" + oWorld.getName() + "' is not loaded.");
        }
        return oFound;
    }
    
    @Override
    public void run() {
        Inception oPlugin = Inception.oPluginInstance;
        for (Entity oEntity : oWorld.getEntities()) {
            OverlapTriggers oTrigger = OverlapTriggers.Other;
            if (oEntity instanceof Player) {
                oTrigger = OverlapTriggers.Player;
            } else if (oEntity instanceof LivingEntity) {
                oTrigger = OverlapTriggers.Creature;
            } else if (oEntity instanceof Item) {
                oTrigger = OverlapTriggers.Item;
            }
            if (!oPlugin.isOverlapTriggerEnabled(oTrigger)) {
                continue;
            }
            
            double dY = oEntity.getLocation().getY();
            if (oPlugin.isPositionPredictionEnabled()) {
                // Where the entity will be at the next run.
                dY += oEntity.getVelocity().getY() * oPlugin.getTickTaskTicks();
            }
            
            if ((oUpperWorld != null) && (dY > oConfiguration.getInt("Upper.Layer"))) {
                move(oEntity, oUpperWorld, oConfiguration.getInt("Upper.Offset"));
            } else if ((oLowerWorld != null) && (dY < oConfiguration.getInt("Lower.Layer"))) {
                move(oEntity, oLowerWorld, oConfiguration.getInt("Lower.Offset"));
            }
        }
    }
    
    /** Moves the entity to the same place in the target world, iOffset blocks higher. */
    private void move(Entity oEntity, World oTarget, int iOffset) {
        Location oFrom = oEntity.getLocation();
        oEntity.teleport(new Location(oTarget, oFrom.getX(), oFrom.getY() + iOffset, oFrom.getZ(), oFrom.getYaw(), oFrom.getPitch()));
        oEntity.setMetadata(stFallDamageKey, Inception.oPluginInstance.getFallDamageFMDV());
    }
}
