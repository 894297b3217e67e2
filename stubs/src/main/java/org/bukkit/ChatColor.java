// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Colour codes that are joined into chat text.
 */
public enum ChatColor {
    RED('c'), LIGHT_PURPLE('d'), WHITE('f'), GRAY('7'), DARK_GRAY('8'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }

    public static String stripColor(String text) {
        // Strips § and any following character; Bukkit strips only valid codes.
        return text.replaceAll("\u00A7.", "");
    }
}
