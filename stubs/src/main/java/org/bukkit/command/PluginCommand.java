// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plug-in's command, handed to its executor and tab completer while the plug-in is enabled.
 */
public final class PluginCommand extends Command {

    private final JavaPlugin plugin;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // A disabled plug-in gives false here, where Bukkit throws a CommandException.
        return plugin.isEnabled() && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return plugin.isEnabled() ? tabCompleter.onTabComplete(sender, this, alias, args) : List.of();
    }
}
