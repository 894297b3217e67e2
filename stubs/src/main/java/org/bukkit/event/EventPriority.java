// Stand-in for the Bukkit API.
package org.bukkit.event;

/**
 * Handler priorities, the first called first.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
