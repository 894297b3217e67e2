// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Every block and item type; air, legacy and non-item blocks are flagged.
 */
public enum Material {
    AIR(true, true), CAVE_AIR(false, true), VOID_AIR(false, true),
    WATER(false, false), LAVA(false, false), FIRE(false, false),
    STONE, COBBLESTONE, DIRT, GRASS_BLOCK, SAND, GRAVEL, CLAY_BALL, FLINT, OAK_LOG, OAK_PLANKS,
    STICK, TORCH, GLASS, SANDSTONE, OBSIDIAN, NETHERRACK, COAL, IRON_INGOT, GOLD_INGOT, REDSTONE,
    LAPIS_LAZULI, EMERALD, DIAMOND, DIAMOND_ORE, DIAMOND_SWORD, APPLE, WHEAT_SEEDS, SNOWBALL,
    LEGACY_STONE;

    private final boolean item;
    private final boolean air;

    Material() {
        this(true, false);
    }

    Material(boolean item, boolean air) {
        this.item = item;
        this.air = air;
    }

    public boolean isItem() {
        return item;
    }

    public boolean isAir() {
        return air;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    /**
     * Matches only the exact name, ignoring case; Bukkit also accepts spaces and a minecraft:
     * prefix.
     */
    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) {
                return material;
            }
        }
        return null;
    }
}
