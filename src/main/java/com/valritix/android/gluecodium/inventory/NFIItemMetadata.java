package com.valritix.android.gluecodium.inventory;

/**
 * Metadata properties for NFI Items
 */
public final class NFIItemMetadata {

    /**
     * Stack id of the item
     */
    public String stackId;

    /**
     * Item number of the item
     */
    public long itemNumber;

    /**
     * The itemNumber is a long and is not range checked here.
     */
    public NFIItemMetadata(String stackId, long itemNumber) {
        this.stackId = stackId;
        this.itemNumber = itemNumber;
    }
}
