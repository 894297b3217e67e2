// Stand-in for the game server's console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plays the server from the command line; the README lists the lines it takes.
 */
public final class ServerConsole {

    private ServerConsole() {
    }

    public static void main(String[] args) throws Exception {
        // Bukkit's Server is an interface obtained from Bukkit.getServer(); this stub builds one
        // directly with a line printer.
        Server server = new Server(System.out::println);
        URLClassLoader pluginClassLoader = new URLClassLoader(
                new URL[] {Path.of(args[0]).toUri().toURL()}, ServerConsole.class.getClassLoader());
        JavaPlugin plugin = server.getPluginManager()
                .loadPlugin(pluginClassLoader.findResource("plugin.yml").openStream(), pluginClassLoader);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            runLine(server, line);
        }
        server.getPluginManager().disablePlugin(plugin);
    }

    private static void runLine(Server server, String typedLine) {
        String line = typedLine.trim();
        String[] words = line.split(" +");
        if (line.isEmpty()) {
            return;
        } else if (words[0].equals("join") && words.length == 2) {
            server.join(words[1]);
        } else if (words[0].equals("drop") && words.length >= 2) {
            dropItems(server, words);
        } else if (words[0].equals("wait") && words.length == 2) {
            server.getScheduler().runTicks(Long.parseLong(words[1]) * 20);
        } else if (line.equals("bar")) {
            for (BossBar bossBar : server.getBossBars()) {
                System.out.println(ChatColor.stripColor(bossBar.getTitle()) + " | progress " + bossBar.getProgress()
                        + " | players " + bossBar.getPlayers().stream().map(Player::getName).toList());
            }
        } else if (words[0].equals("tab") && words.length > 1) {
            System.out.println(server.tabComplete(server.getConsoleSender(), typedLine.stripLeading().substring(4)));
        } else if (words[0].endsWith(":")) {
            Player player = server.getPlayer(words[0].substring(0, words[0].length() - 1));
            if (player == null) {
                System.out.println("No such player online: " + words[0]);
            } else {
                server.dispatchCommand(player, line.substring(words[0].length()).trim());
            }
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static void dropItems(Server server, String[] words) {
        Material material = Material.matchMaterial(words[1]);
        if (material == null) {
            System.out.println("Unknown material: " + words[1]);
            return;
        }
        int amount = words.length > 2 ? Integer.parseInt(words[2]) : 1;
        // In Bukkit, Item is an entity interface and this event also takes the block, its state
        // and the player; here a bare stack and item list suffice.
        BlockDropItemEvent event = new BlockDropItemEvent(List.of(new Item(new ItemStack(material, amount))));
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Item item : event.getItems()) {
                ItemStack itemStack = item.getItemStack();
                System.out.println("dropped " + itemStack.getAmount() + " " + itemStack.getType());
            }
        }
    }
}
