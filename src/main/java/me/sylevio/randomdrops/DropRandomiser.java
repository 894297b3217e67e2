/*
 * Holds the current drop table. randomiseDrops pairs each eligible item material with the entry at
 * the same index in a shuffled copy of the same list, so the table is a permutation: every
 * eligible material appears once as a key and once as a value. Lookups fall back to the original
 * material, so any material missing from the table maps to itself.
 */
package me.sylevio.randomdrops;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

/**
 * Produces random shuffled mappings between item materials and the item
 * materials dropped in their place.
 */
public final class DropRandomiser {

    /**
     * Built once; air, legacy and non-item materials are left out, so they are never remapped.
     */
    private final List<Material> validItems = createValidItemList();
    /**
     * Keyed by the material that would normally drop; rebuilt whole on each shuffle.
     */
    private final Map<Material, Material> dropMappings = new EnumMap<>(Material.class);

    private List<Material> createValidItemList() {
        List<Material> items = new ArrayList<>();
        for (Material material : Material.values()) {
            if (material.isItem() && !material.isAir() && !material.isLegacy()) {
                items.add(material);
            }
        }
        return items;
    }

    public void randomiseDrops() {
        List<Material> shuffledItems = new ArrayList<>(validItems);
        Collections.shuffle(shuffledItems);

        dropMappings.clear();
        for (int index = 0; index < validItems.size(); index++) {
            Material originalItem = validItems.get(index);
            Material replacementItem = shuffledItems.get(index);
            dropMappings.put(originalItem, replacementItem);
        }
    }

    public Material getReplacement(Material originalMaterial) {
        return dropMappings.getOrDefault(originalMaterial, originalMaterial);
    }

    public Map<Material, Material> getMappings() {
        // Hands out an unmodifiable copy, so callers cannot change the live table, and a later
        // shuffle does not change a copy already taken.
        return Map.copyOf(dropMappings);
    }

    public int getMappingCount() {
        return dropMappings.size();
    }
}
