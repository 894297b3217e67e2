// Stand-in for the Bukkit API.
package org.bukkit.command;

/**
 * Runs a command; false asks the server to show its usage.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
