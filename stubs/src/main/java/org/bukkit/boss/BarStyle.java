// Stand-in for the Bukkit API.
package org.bukkit.boss;

/**
 * Styles of a boss bar.
 */
public enum BarStyle {
    /**
     * Only solid here; Bukkit also has segmented styles.
     */
    SOLID
}
