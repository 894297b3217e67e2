// Stand-in for the Bukkit API.
package org.bukkit.command;

/**
 * A player or the console, which can be sent chat lines.
 */
public interface CommandSender {

    void sendMessage(String message);
}
