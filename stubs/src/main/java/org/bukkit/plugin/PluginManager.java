/*
 * Stand-in for Bukkit's PluginManager: enables and disables plug-ins and passes events to the
 * @EventHandler methods of their listeners.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    /** The server. */
    private final Server oServer;
    /** The enabled plug-ins. */
    private final Set<Plugin> oEnabled = new HashSet<>();
    /** Registered handlers: owning plug-in, listener, method. */
    private final List<Object[]> oHandlers = new ArrayList<>();

    public PluginManager(Server oServer) {
        this.oServer = oServer;
    }

    /** Calls onEnable; an exception from it is logged and leaves the plug-in disabled. */
    public void enablePlugin(Plugin oPlugin) {
        if (oEnabled.add(oPlugin)) {
            try {
                oPlugin.onEnable();
            } catch (Throwable ex) {
                oPlugin.getLogger().severe("Error occurred while enabling " + oPlugin.getName() + ": " + ex.getMessage());
                drop(oPlugin);
            }
        }
    }

    /** Calls onDisable, then drops the plug-in's listeners and tasks. */
    public void disablePlugin(Plugin oPlugin) {
        if (oEnabled.contains(oPlugin)) {
            oPlugin.onDisable();
            drop(oPlugin);
        }
    }

    private void drop(Plugin oPlugin) {
        oEnabled.remove(oPlugin);
        oServer.getScheduler().cancelTasks(oPlugin);
        for (Object[] oHandler : new ArrayList<>(oHandlers)) {
            if (oHandler[0] == oPlugin) {
                oHandlers.remove(oHandler);
            }
        }
    }

    public void registerEvents(Listener oListener, Plugin oPlugin) {
        for (Method oMethod : oListener.getClass().getMethods()) {
            if (oMethod.isAnnotationPresent(EventHandler.class) && oMethod.getParameterTypes().length == 1) {
                oHandlers.add(new Object[] {oPlugin, oListener, oMethod});
            }
        }
    }

    public void callEvent(Event oEvent) {
        for (Object[] oHandler : new ArrayList<>(oHandlers)) {
            Method oMethod = (Method) oHandler[2];
            if (oMethod.getParameterTypes()[0].isInstance(oEvent)) {
                try {
                    oMethod.invoke(oHandler[1], oEvent);
                } catch (ReflectiveOperationException ex) {
                    ((Plugin) oHandler[0]).getLogger().log(Level.SEVERE, "Could not pass event " + oEvent.getClass().getSimpleName(), ex);
                }
            }
        }
    }
}
