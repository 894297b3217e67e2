/*
 * Serves the randomdrops command. With no arguments it prints help. 'list' pages through a
 * snapshot of the drop table sorted by source material name. 'find' searches the table backwards
 * to say which normal drop yields a wanted item. Both read the shared DropRandomiser, so answers
 * follow the latest shuffle. Names are shown in title case, and tab completion offers the
 * subcommands and, after 'find', lower-case item names filtered by prefix.
 */
package me.sylevio.randomdrops;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles the {@code /randomdrops} command and its subcommands.
 */
public final class DropsCommand implements CommandExecutor, TabCompleter {

    /**
     * Rows per list page; the page count and slice bounds below derive from it.
     */
    private static final int MAPPINGS_PER_PAGE = 12;

    private final DropRandomiser dropRandomiser;

    public DropsCommand(DropRandomiser dropRandomiser) {
        this.dropRandomiser = dropRandomiser;
    }

    /**
     * Every branch returns true, so Bukkit never prints the plugin.yml usage text; bad input is
     * reported by message instead.
     */
    @Override
    public boolean onCommand(
            @NotNull CommandSender sender,
            @NotNull Command command,
            @NotNull String label,
            @NotNull String[] args) {
        if (args.length == 0) {
            sendHelp(sender, label);
            return true;
        }

        // Subcommand names match ignoring case, so LIST and List work too.
        if (args[0].equalsIgnoreCase("list")) {
            handleListCommand(sender, args);
            return true;
        }

        if (args[0].equalsIgnoreCase("find")) {
            handleFindCommand(sender, args);
            return true;
        }

        sender.sendMessage(ChatColor.RED + "Unknown subcommand. Use /" + label + " list [page].");
        return true;
    }

    private void sendHelp(CommandSender sender, String label) {
        sender.sendMessage(ChatColor.LIGHT_PURPLE + "----- RandomDrops Commands -----");
        sender.sendMessage(ChatColor.WHITE + "/" + label + " list [page]" + ChatColor.GRAY + " - Lists current mappings.");
        sender.sendMessage(ChatColor.WHITE + "/" + label + " find <item>" + ChatColor.GRAY + " - Finds one mapping.");
    }

    private void handleListCommand(CommandSender sender, String[] args) {
        // Page defaults to 1; a non-numeric or out-of-int-range argument such as 'abc' or
        // '99999999999' is rejected by the catch below, and any words after the page are ignored.
        int requestedPage = 1;
        if (args.length >= 2) {
            try {
                requestedPage = Integer.parseInt(args[1]);
            } catch (NumberFormatException exception) {
                sender.sendMessage(ChatColor.RED + "The page must be a whole number.");
                return;
            }
        }

        Map<Material, Material> mappings = dropRandomiser.getMappings();
        List<Map.Entry<Material, Material>> sortedMappings = new ArrayList<>(mappings.entrySet());
        // The copied map's iteration order is not fixed, so sorting by enum name keeps each page's
        // rows stable until the next shuffle.
        sortedMappings.sort(Comparator.comparing(entry -> entry.getKey().name()));

        // Example: 1000 mappings give ceil(1000 / 12) = 84 pages; the max keeps an empty table at
        // one page, so page 1 is always accepted and just shows the header and total.
        int totalPages = Math.max(1, (int) Math.ceil(sortedMappings.size() / (double) MAPPINGS_PER_PAGE));
        if (requestedPage < 1 || requestedPage > totalPages) {
            sender.sendMessage(ChatColor.RED + "Page must be between 1 and " + totalPages + ".");
            return;
        }

        // For page 84 of 1000 mappings the slice starts at 83 * 12 = 996 and ends at min(1008,
        // 1000) = 1000, showing the last 4 rows.
        int startIndex = (requestedPage - 1) * MAPPINGS_PER_PAGE;
        int endIndex = Math.min(startIndex + MAPPINGS_PER_PAGE, sortedMappings.size());

        sender.sendMessage(ChatColor.LIGHT_PURPLE + "----- RandomDrops "
                + requestedPage + "/" + totalPages + " -----");
        for (int index = startIndex; index < endIndex; index++) {
            Map.Entry<Material, Material> mapping = sortedMappings.get(index);
            sender.sendMessage(ChatColor.WHITE + formatMaterialName(mapping.getKey())
                    + ChatColor.DARK_GRAY + " → "
                    + ChatColor.GREEN + formatMaterialName(mapping.getValue()));
        }
        sender.sendMessage(ChatColor.GRAY + "Total mappings: " + dropRandomiser.getMappingCount());
    }

    private void handleFindCommand(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "Usage: /randomdrops find <desired_item>");
            return;
        }

        // matchMaterial resolves the typed name ignoring case; block-only materials that cannot be
        // items are turned away.
        Material desiredMaterial = Material.matchMaterial(args[1]);
        if (desiredMaterial == null || !desiredMaterial.isItem()) {
            sender.sendMessage(ChatColor.RED + "That item could not be found.");
            return;
        }

        Map<Material, Material> mappings = dropRandomiser.getMappings();
        Material requiredDrop = null;
        // Reverse lookup: since the table is a permutation, at most one key has the wanted value,
        // so stopping at the first match loses nothing.
        for (Map.Entry<Material, Material> mapping : mappings.entrySet()) {
            if (mapping.getValue() == desiredMaterial) {
                requiredDrop = mapping.getKey();
                break;
            }
        }

        // An item material that is not a value anywhere in the table ends here.
        if (requiredDrop == null) {
            sender.sendMessage(ChatColor.RED + "No block drop currently produces "
                    + formatMaterialName(desiredMaterial) + ".");
            return;
        }

        sender.sendMessage(ChatColor.GRAY + "To obtain " + ChatColor.GREEN
                + formatMaterialName(desiredMaterial) + ChatColor.GRAY
                + ", break a block that normally drops " + ChatColor.WHITE
                + formatMaterialName(requiredDrop) + ChatColor.GRAY + ".");
    }

    private String formatMaterialName(Material material) {
        // Example: DIAMOND_PICKAXE becomes 'diamond pickaxe' and then 'Diamond Pickaxe'; empty
        // pieces from doubled underscores are skipped, and trim drops the trailing space.
        String lowercaseName = material.name().toLowerCase(Locale.ENGLISH).replace('_', ' ');
        String[] words = lowercaseName.split(" ");
        StringBuilder formattedName = new StringBuilder();
        for (String word : words) {
            if (!word.isEmpty()) {
                formattedName.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1)).append(' ');
            }
        }
        return formattedName.toString().trim();
    }

    @Nullable
    @Override
    public List<String> onTabComplete(
            @NotNull CommandSender sender,
            @NotNull Command command,
            @NotNull String alias,
            @NotNull String[] args) {
        // args holds the words typed so far, the last possibly partial; length 1 means the
        // subcommand itself is being typed.
        if (args.length == 1) {
            return filterSuggestions(List.of("list", "find"), args[0]);
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("find")) {
            // Uses the same filter as DropRandomiser's eligible list, rebuilt on each completion
            // request, so suggestions match the materials that can appear in the table.
            List<String> materialNames = new ArrayList<>();
            for (Material material : Material.values()) {
                if (material.isItem() && !material.isAir() && !material.isLegacy()) {
                    materialNames.add(material.name().toLowerCase(Locale.ENGLISH));
                }
            }
            return filterSuggestions(materialNames, args[1]);
        }

        // An empty list rather than null offers no suggestions for any further arguments.
        return List.of();
    }

    private List<String> filterSuggestions(List<String> options, String currentInput) {
        // Case-insensitive prefix match; empty input matches every option, so tab on a blank word
        // lists them all.
        String lowercaseInput = currentInput.toLowerCase(Locale.ENGLISH);
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase(Locale.ENGLISH).startsWith(lowercaseInput)) {
                matches.add(option);
            }
        }
        return matches;
    }
}
