// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.entity.Item;

/**
 * Called when a broken block drops its items; cancelled, it drops none.
 */
public final class BlockDropItemEvent {

    private final List<Item> items;
    private boolean cancelled;

    /**
     * Carries only items; Bukkit's event also gives the block and the player.
     */
    public BlockDropItemEvent(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
