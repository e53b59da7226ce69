// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs its tasks on the ticks that the host advances, 20 a second; task N is the Nth scheduled. */
public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<long[]> nextTickAndPeriod = new ArrayList<>();
    private long tick;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        nextTickAndPeriod.add(new long[] {tick + delay, period});
        return tasks.size();
    }

    public void cancelTask(int taskId) {
        nextTickAndPeriod.get(taskId - 1)[0] = Long.MAX_VALUE;
    }

    /**
     * Stays true after cancelTask here; Bukkit reports cancelled tasks as not queued.
     */
    public boolean isQueued(int taskId) {
        return taskId >= 1 && taskId <= tasks.size();
    }

    public void tick() {
        tick++;
        for (int i = 0, count = tasks.size(); i < count; i++) {
            long[] timing = nextTickAndPeriod.get(i);
            if (timing[0] <= tick) {
                timing[0] += timing[1];
                try {
                    tasks.get(i).run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
