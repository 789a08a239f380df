package com.valritix.android.gluecodium.shop;

/**
 * Result of requesting an item collection.
 */
public final class FetchItemCollectionResponse {
    /**
     * Requested item collection
     */
    public ItemCollection itemCollection;

    /**
     * Wraps the ItemCollection returned by a fetch; no copy is made.
     */
    public FetchItemCollectionResponse(ItemCollection itemCollection) {
        this.itemCollection = itemCollection;
    }
}
