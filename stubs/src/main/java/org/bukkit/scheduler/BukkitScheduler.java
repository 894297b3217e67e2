// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks by game ticks, 20 to a second.
 */
public final class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * The plug-in argument is unused, unlike Bukkit, which ties each task to its owner.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduledTask = new BukkitTask(task, currentTick + delay, period);
        tasks.add(scheduledTask);
        return scheduledTask;
    }

    public void runTicks(long ticks) {
        for (long tick = 0; tick < ticks; tick++) {
            currentTick++;
            for (BukkitTask task : List.copyOf(tasks)) {
                task.runIfDue(currentTick);
            }
            tasks.removeIf(BukkitTask::isCancelled);
        }
    }
}
