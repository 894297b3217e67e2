/*
 * Rewrites what a broken block drops: each dropped item entity has its stack swapped for one of
 * the material the shared DropRandomiser maps it to, keeping the amount.
 */
package me.sylevio.randomdrops;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Watches block-break drops and replaces each item with its shuffled
 * counterpart.
 */
public final class DropListener implements Listener {

    private final DropRandomiser dropRandomiser;

    public DropListener(DropRandomiser dropRandomiser) {
        this.dropRandomiser = dropRandomiser;
    }

    /**
     * ignoreCancelled skips this handler when an earlier one cancelled the drop, so nothing is
     * swapped.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onBlockDropItem(BlockDropItemEvent event) {
        for (Item droppedItemEntity : event.getItems()) {
            ItemStack originalStack = droppedItemEntity.getItemStack();
            Material originalMaterial = originalStack.getType();
            Material replacementMaterial = dropRandomiser.getReplacement(originalMaterial);
            // A fresh stack carries only material and amount, so other data on the original stack
            // is not kept; an unmapped material comes back unchanged, so 3 dirt stays 3 dirt.
            ItemStack replacementStack =
                    new ItemStack(replacementMaterial, originalStack.getAmount());
            droppedItemEntity.setItemStack(replacementStack);
        }
    }
}
