// Stand-in for the Bukkit API.
package org.bukkit.boss;

/**
 * Colours of a boss bar.
 */
public enum BarColor {
    /**
     * Only purple here; Bukkit has more colours.
     */
    PURPLE
}
