/*
 * Drives the RandomDrops plug-in end to end through the stub server: each test loads it from the
 * plugin.yml on the classpath, which also enables it, and then Alice joins. Commands and tab
 * completion are sent as the console, block breaks are faked by firing BlockDropItemEvent through
 * the plugin manager, and time passes by running scheduler ticks. Every message the console or a
 * player receives lands in the shared lines list, which run clears before each command.
 */
package me.sylevio.randomdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Item;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs each feature through the plug-in as the stand-in server loads it from plugin.yml.
 */
class RandomDropsPluginTest {

    private final List<String> lines = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test by default, so every test gets its own server,
     * and the constructor also makes it Bukkit's static server.
     */
    private final Server server = new Server(lines::add);
    private JavaPlugin plugin;

    @BeforeEach
    void loadPlugin() throws ReflectiveOperationException {
        plugin = server.getPluginManager()
                .loadPlugin(getClass().getResourceAsStream("/plugin.yml"), getClass().getClassLoader());
        server.join("Alice");
    }

    private List<String> run(String commandLine) {
        lines.clear();
        server.dispatchCommand(server.getConsoleSender(), commandLine);
        // Only the console prefix is removed, so lines sent to players, as in the reshuffle test,
        // keep their "Name < " prefix.
        return lines.stream().map(line -> line.replace("CONSOLE < ", "")).toList();
    }

    private List<String> complete(String commandLine) {
        return server.tabComplete(server.getConsoleSender(), commandLine);
    }

    /**
     * Fires one drop event holding a stack of three of each material, optionally already cancelled
     * as if an earlier handler had done so, and reads the materials back from the same Item
     * objects once the handlers have run.
     */
    private List<Material> drop(boolean cancelledEarlier, Material... materials) {
        List<Item> items = new ArrayList<>();
        for (Material material : materials) {
            items.add(new Item(new ItemStack(material, 3)));
        }
        BlockDropItemEvent event = new BlockDropItemEvent(items);
        event.setCancelled(cancelledEarlier);
        server.getPluginManager().callEvent(event);
        // A replacement must keep the stack size, so the first stack still holds 3.
        assertEquals(3, items.get(0).getItemStack().getAmount());
        return items.stream().map(item -> item.getItemStack().getType()).toList();
    }

    @Test
    void enablingBindsTheCommandAndShowsTheBarUntilDisabled() {
        BossBar bossBar = server.getBossBars().get(0);
        assertEquals(List.of(server.getPlayer("Alice")), bossBar.getPlayers());
        assertEquals(3, run("randomdrops").size());

        server.getPluginManager().disablePlugin(plugin);
        lines.clear();
        // 300 * 20 = 6000 ticks is one full five-minute cycle at 20 ticks a second, so a timer
        // still running after disabling would have announced a reshuffle.
        server.getScheduler().runTicks(300 * 20);
        assertEquals(List.of(), lines);
        assertEquals(List.of(), bossBar.getPlayers());
    }

    @Test
    void withoutItsCommandInPluginYmlThePluginDisablesItself() throws ReflectiveOperationException {
        String pluginYml = "name: RandomDrops\nmain: me.sylevio.randomdrops.RandomDropsPlugin\n";
        // This second Server becomes Bukkit's static server for the rest of the test, and with no
        // commands key loadPlugin registers no command.
        JavaPlugin pluginWithoutCommand = new Server(lines::add).getPluginManager()
                .loadPlugin(new ByteArrayInputStream(pluginYml.getBytes()), getClass().getClassLoader());
        assertFalse(pluginWithoutCommand.isEnabled());
    }

    @Test
    void dropsBecomeTheirMappedItemsUnlessAnEarlierHandlerCancelled() {
        Material dropped = drop(false, Material.STONE).get(0);
        assertTrue(run("randomdrops find " + dropped).get(0).endsWith("normally drops Stone."));
        // A drop that is already cancelled stays unchanged for every material, including air,
        // non-items and legacy ones.
        assertEquals(List.of(Material.values()), drop(true, Material.values()));
    }

    @Test
    void everyFiveMinutesTheDropsAreReshuffledAndAnnounced() {
        BossBar bossBar = server.getBossBars().get(0);
        // After 20 ticks (one second) the countdown shows 04:59, and the progress is 299 of 300
        // seconds left.
        server.getScheduler().runTicks(20);
        assertTrue(bossBar.getTitle().endsWith("04:59"));
        assertEquals(299 / 300.0, bossBar.getProgress());

        server.join("Bob");
        List<String> mappingsBefore = run("randomdrops list");
        lines.clear();
        server.getScheduler().runTicks(299 * 20);
        // The four lines are a title and a chat line for Alice and then for Bob, because online
        // players keep their join order.
        assertEquals(4, lines.size());
        assertEquals("Bob < [title] ITEMS RANDOMISED / All block drops have changed!", lines.get(2));
        assertEquals("Bob < [RandomDrops] All block drops have been randomised.", lines.get(3));
        assertNotEquals(mappingsBefore, run("randomdrops list"));
        assertTrue(bossBar.getTitle().endsWith("05:00"));
        assertEquals(2, bossBar.getPlayers().size());
    }

    @Test
    void withoutAKnownSubcommandTheCommandShowsHelpOrAnError() {
        assertEquals("----- RandomDrops Commands -----", run("randomdrops").get(0));
        assertEquals(List.of("Unknown subcommand. Use /randomdrops list [page]."), run("randomdrops foo"));
    }

    @Test
    void listShowsTwelveMappingsAPageSortedByNameAndRejectsBadPages() {
        List<String> firstPage = run("randomdrops list");
        assertEquals("----- RandomDrops 1/3 -----", firstPage.get(0));
        List<String> names = firstPage.subList(1, 13).stream().map(line -> line.split(" → ")[0]).toList();
        assertEquals(names.stream().sorted().toList(), names);
        // 28 is the number of stub materials that are items and neither air nor legacy: 35
        // constants minus the three airs, WATER, LAVA, FIRE and LEGACY_STONE.
        assertEquals("Total mappings: 28", firstPage.get(13));
        // Page 3 holds the last 28 - 24 = 4 mappings plus the header and total lines.
        assertEquals(6, run("randomdrops list 3").size());

        assertEquals(List.of("The page must be a whole number."), run("randomdrops list x"));
        assertEquals(List.of("Page must be between 1 and 3."), run("randomdrops list 4"));
    }

    @Test
    void findNamesTheDropThatYieldsAnItemOrReportsWhyNot() {
        String found = run("randomdrops find diamond").get(0);
        // Takes the text between the last "drops " (6 characters) and the closing full stop, for
        // example "Diamond Ore", and turns spaces into underscores so that matchMaterial finds
        // DIAMOND_ORE; dropping that must yield a diamond.
        String dropName = found.substring(found.lastIndexOf("drops ") + 6, found.length() - 1);
        assertEquals(List.of(Material.DIAMOND), drop(false, Material.matchMaterial(dropName.replace(' ', '_'))));

        lines.clear();
        server.dispatchCommand(server.getPlayer("Alice"), "/randomdrops find");
        assertEquals(List.of("Alice < Usage: /randomdrops find <desired_item>"), lines);
        assertEquals(List.of("That item could not be found."), run("randomdrops find nosuchitem"));
        // WATER exists as a Material but is not an item, so it is reported as not found, while air
        // is recognised but is never the result of a drop.
        assertEquals(List.of("That item could not be found."), run("randomdrops find water"));
        assertEquals(List.of("No block drop currently produces Air."), run("randomdrops find air"));
    }

    @Test
    void tabCompletesSubcommandsAndItemNamesOnly() {
        // An empty last word offers both subcommands, matching ignores case ("Li"), and item names
        // come back in lower case in enum order.
        assertEquals(List.of("list", "find"), complete("randomdrops "));
        assertEquals(List.of("list"), complete("randomdrops Li"));
        assertEquals(List.of("diamond", "diamond_ore", "diamond_sword"), complete("randomdrops find dia"));
        assertEquals(List.of(), complete("randomdrops find legacy"));
        assertEquals(List.of(), complete("randomdrops list 1"));
    }

    @Test
    void theShuffleIsAPermutationOfTheItemsAndItsSnapshotsStay() {
        DropRandomiser dropRandomiser = new DropRandomiser();
        assertEquals(Material.STONE, dropRandomiser.getReplacement(Material.STONE));
        dropRandomiser.randomiseDrops();
        Map<Material, Material> mappings = dropRandomiser.getMappings();
        Map<Material, Material> mappingsCopy = Map.copyOf(mappings);
        // The keys and the values form the same set, so the shuffle is a permutation that loses
        // and duplicates no item.
        assertEquals(mappings.keySet(), new HashSet<>(mappings.values()));
        assertEquals(28, mappings.size());

        dropRandomiser.randomiseDrops();
        // A map returned earlier is not altered by a later shuffle.
        assertEquals(mappingsCopy, mappings);
    }
}
