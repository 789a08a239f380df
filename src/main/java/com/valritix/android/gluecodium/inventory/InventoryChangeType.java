package com.valritix.android.gluecodium.inventory;

public enum InventoryChangeType {
    /**
     * Item or amount has been added to inventory
     */
    ADD(0x00),

    /**
     * Item or amount has been removed from inventory
     */
    REMOVE(0x01),

    /**
     * Item has been updated in inventory
     */
    UPDATE(0x02);

    /**
     * Fixed numeric code per change type, independent of declaration order.
     */
    public final int value;

    InventoryChangeType(int value) {
        this.value = value;
    }
}
