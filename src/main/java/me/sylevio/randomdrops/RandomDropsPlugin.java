/*
 * Wires the plugin together on enable: one DropRandomiser is built and shuffled, then shared by
 * the drop listener, the timer and the command handler, so all three see the same table. On
 * disable it stops the timer.
 */
package me.sylevio.randomdrops;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Entry point for the RandomDrops lifecycle.
 */
public final class RandomDropsPlugin extends JavaPlugin {

    private DropRandomiser dropRandomiser;
    private TimerManager timerManager;

    @Override
    public void onEnable() {
        dropRandomiser = new DropRandomiser();
        // Shuffling before the listener is registered means the very first drops are already
        // remapped.
        dropRandomiser.randomiseDrops();

        DropListener dropListener = new DropListener(dropRandomiser);
        getServer().getPluginManager().registerEvents(dropListener, this);

        timerManager = new TimerManager(this, dropRandomiser);
        getServer().getPluginManager().registerEvents(timerManager, this);
        timerManager.start();

        DropsCommand dropsCommand = new DropsCommand(dropRandomiser);
        PluginCommand command = getCommand("randomdrops");
        // The listener and timer are already running at this point; disablePlugin triggers
        // onDisable, which stops the timer.
        if (command == null) {
            getLogger().severe("The randomdrops command could not be found in plugin.yml.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        command.setExecutor(dropsCommand);
        command.setTabCompleter(dropsCommand);

        getLogger().info("RandomDrops version 0.1.0 has been enabled.");
    }

    @Override
    public void onDisable() {
        // timerManager is still null if enabling failed before it was created.
        if (timerManager != null) {
            timerManager.stop();
        }
        getLogger().info("RandomDrops has been disabled.");
    }
}
