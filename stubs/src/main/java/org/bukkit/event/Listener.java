// Stand-in for the Bukkit API.
package org.bukkit.event;

/**
 * An object whose {@link EventHandler} methods are registered with the server.
 */
public interface Listener {
}
