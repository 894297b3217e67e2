// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

/**
 * A repeating task; once cancelled it never runs again.
 */
public final class BukkitTask {

    private final Runnable task;
    private final long period;
    private long nextRunTick;
    private boolean cancelled;

    BukkitTask(Runnable task, long firstRunTick, long period) {
        this.task = task;
        this.nextRunTick = firstRunTick;
        this.period = period;
    }

    void runIfDue(long currentTick) {
        if (!cancelled && currentTick >= nextRunTick) {
            nextRunTick = currentTick + period;
            task.run();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
