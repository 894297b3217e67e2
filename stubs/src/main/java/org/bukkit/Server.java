// Stand-in for the game server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Keeps players, boss bars and commands; prints each message sent as "NAME < message".
 */
public final class Server {

    private final Consumer<String> output;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> onlinePlayers = new LinkedHashMap<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender consoleSender = message -> deliver("CONSOLE", message);

    public Server(Consumer<String> output) {
        this.output = output;
        Bukkit.setServer(this);
    }

    public void deliver(String recipientName, String message) {
        output.accept(recipientName + " < " + ChatColor.stripColor(message));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return onlinePlayers.values();
    }

    public Player getPlayer(String name) {
        return onlinePlayers.get(name);
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        BossBar bossBar = new BossBar(title);
        bossBars.add(bossBar);
        return bossBar;
    }

    public List<BossBar> getBossBars() {
        return bossBars;
    }

    public void join(String name) {
        Player player = new Player(name, this);
        onlinePlayers.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ENGLISH));
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").trim().split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        // A false result prints "Unknown command" here, where Bukkit sends the command's usage
        // text from plugin.yml, if it has one.
        if (command == null || !command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage("Unknown command: " + words[0]);
        }
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            return List.of();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
