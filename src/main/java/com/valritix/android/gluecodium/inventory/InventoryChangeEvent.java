package com.valritix.android.gluecodium.inventory;

import java.util.List;

public final class InventoryChangeEvent {
    /**
     * Items in the user's inventory that were rewarded.
     */
    public List<GameItem> rewards;

    /**
     * Whether the inventory should be reloaded.
     */
    public boolean shouldUpdateInventory;

    /**
     * The rewards list is kept by reference; shouldUpdateInventory tells listeners whether to
     * reload the inventory in addition to handling the rewards.
     */
    public InventoryChangeEvent(List<GameItem> rewards, boolean shouldUpdateInventory) {
        this.rewards = rewards;
        this.shouldUpdateInventory = shouldUpdateInventory;
    }
}
