/*
 * Runs a one-second countdown from 300 seconds on the server scheduler; when it runs out it
 * reshuffles the shared DropRandomiser, alerts every online player and starts again from 300. A
 * boss bar shows the time left and shrinks with it; players online at start and those who join
 * later are added. start must be called for counting to begin, and stop cancels the task and
 * empties the bar.
 */
package me.sylevio.randomdrops;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Coordinates the every-five-minutes randomisation cycle, its boss bar, and
 * player notifications.
 */
public final class TimerManager implements Listener {

    private static final int RANDOMISE_INTERVAL_SECONDS = 300;

    private final RandomDropsPlugin plugin;
    private final DropRandomiser dropRandomiser;
    private final BossBar bossBar;
    private BukkitTask timerTask;
    /**
     * Runs from 300 down to 1 between shuffles; it reaches 0 only inside tick, just before being
     * reset.
     */
    private int secondsRemaining;

    public TimerManager(RandomDropsPlugin plugin, DropRandomiser dropRandomiser) {
        this.plugin = plugin;
        this.dropRandomiser = dropRandomiser;
        this.secondsRemaining = RANDOMISE_INTERVAL_SECONDS;
        this.bossBar = Bukkit.createBossBar("", BarColor.PURPLE, BarStyle.SOLID);
        // Filled in now so the bar reads 05:00 at full length before the first tick.
        updateBossBar();
    }

    public void start() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(player);
        }

        // 20 ticks is one second at the normal rate; the first tick comes after one second, then
        // one every second on the main thread.
        timerTask = Bukkit.getScheduler().runTaskTimer(plugin, this::tick, 20L, 20L);
    }

    private void tick() {
        secondsRemaining--;

        // So the bar never shows 00:00: it goes from 00:01 straight to 05:00 after the shuffle.
        if (secondsRemaining <= 0) {
            dropRandomiser.randomiseDrops();
            announceRandomisation();
            secondsRemaining = RANDOMISE_INTERVAL_SECONDS;
        }

        updateBossBar();
    }

    private void updateBossBar() {
        int minutes = secondsRemaining / 60;
        int seconds = secondsRemaining % 60;
        // Example: 125 seconds give 2 and 5, shown as 02:05.
        String formattedTime = String.format("%02d:%02d", minutes, seconds);

        bossBar.setTitle(ChatColor.LIGHT_PURPLE + "Items randomise in "
                + ChatColor.WHITE + formattedTime);
        double progress = secondsRemaining / (double) RANDOMISE_INTERVAL_SECONDS;
        // Clamped because a boss bar rejects progress outside 0 to 1; 150 seconds left gives 0.5,
        // a half-full bar.
        progress = Math.max(0.0, Math.min(1.0, progress));
        bossBar.setProgress(progress);
    }

    private void announceRandomisation() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Title timings are in ticks: half a second fading in, two seconds shown, half a
            // second fading out.
            player.sendTitle(
                    ChatColor.LIGHT_PURPLE + "ITEMS RANDOMISED",
                    ChatColor.WHITE + "All block drops have changed!",
                    10,
                    40,
                    10);
            player.sendMessage(ChatColor.LIGHT_PURPLE + "[RandomDrops] "
                    + ChatColor.WHITE + "All block drops have been randomised.");
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        bossBar.addPlayer(event.getPlayer());
    }

    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            // Clearing the reference makes a second stop call skip the cancel.
            timerTask = null;
        }
        bossBar.removeAll();
    }
}
