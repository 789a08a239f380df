package com.valritix.android.gluecodium.inventory;

import java.util.List;

/**
 * Carries the furniture items changed by local inventory updates; the list is kept by reference,
 * not copied.
 */
public final class HomeInventoryUpdateEvent {
    /**
     * The list of changed structures affected by the inventory's local updates.
     */
    public List<FurnitureItemDTO> changedStructures;

    public HomeInventoryUpdateEvent(List<FurnitureItemDTO> changedStructures) {
        this.changedStructures = changedStructures;
    }
}
