// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * A player on the server; chat lines and titles sent to it go to the server's output.
 */
public final class Player implements CommandSender {

    private final String name;
    private final Server server;

    public Player(String name, Server server) {
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.deliver(name, message);
    }

    /**
     * The fade and stay times are ignored, and only the text is printed.
     */
    public void sendTitle(String title, String subtitle, int fadeInTicks, int stayTicks, int fadeOutTicks) {
        server.deliver(name, "[title] " + title + " / " + subtitle);
    }
}
