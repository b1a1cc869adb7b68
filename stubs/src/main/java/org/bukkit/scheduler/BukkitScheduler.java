/*
 * Stand-in for Bukkit's BukkitScheduler: runs plug-ins' tasks on the server's ticks.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /** Ticks run so far. */
    private long lCurrentTick;
    /** Id of the last task scheduled. */
    private int iLastId;
    /** The scheduled tasks. */
    private final List<Task> oTasks = new ArrayList<>();

    /** A scheduled task. */
    private static class Task {
        /** Owner. */
        Plugin oPlugin;
        /** What runs. */
        Runnable oRunnable;
        /** Tick at which it runs next. */
        long lDue;
        /** Ticks between runs; 0: runs once. */
        long lPeriod;
    }

    public int scheduleSyncDelayedTask(Plugin oPlugin, Runnable oRunnable, long lDelay) {
        return scheduleSyncRepeatingTask(oPlugin, oRunnable, lDelay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin oPlugin, Runnable oRunnable, long lDelay, long lPeriod) {
        Task oTask = new Task();
        oTask.oPlugin = oPlugin;
        oTask.oRunnable = oRunnable;
        oTask.lDue = lCurrentTick + lDelay;
        oTask.lPeriod = lPeriod;
        oTasks.add(oTask);
        return ++iLastId;
    }

    public void cancelTasks(Plugin oPlugin) {
        for (Task oTask : new ArrayList<>(oTasks)) {
            if (oTask.oPlugin == oPlugin) {
                oTasks.remove(oTask);
            }
        }
    }

    /** Runs one tick: every task that is due and still scheduled. */
    public void tick() {
        lCurrentTick++;
        for (Task oTask : new ArrayList<>(oTasks)) {
            if (oTask.lDue <= lCurrentTick && oTasks.contains(oTask)) {
                if (oTask.lPeriod > 0) {
                    oTask.lDue = lCurrentTick + oTask.lPeriod;
                } else {
                    oTasks.remove(oTask);
                }
                oTask.oRunnable.run();
            }
        }
    }
}
