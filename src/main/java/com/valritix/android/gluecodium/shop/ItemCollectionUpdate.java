package com.valritix.android.gluecodium.shop;

/**
 * Event containing collection update details
 */
public final class ItemCollectionUpdate {
    /**
     * Item collection identifier
     */
    public String collectionId;

    /**
     * Updated item collection
     */
    public ItemCollection collection;

    /**
     * Remaining items left available for the collection or 0 if unlimited
     */
    public long totalLimitedStockLeft;

    /**
     * Details of which offer changed within the item collection
     */
    public ItemCollectionOfferUpdate offerUpdate;

    /**
     * Stores the values as given; totalLimitedStockLeft of 0 means unlimited.
     */
    public ItemCollectionUpdate(String collectionId, ItemCollection collection, long totalLimitedStockLeft, ItemCollectionOfferUpdate offerUpdate) {
        this.collectionId = collectionId;
        this.collection = collection;
        this.totalLimitedStockLeft = totalLimitedStockLeft;
        this.offerUpdate = offerUpdate;
    }
}
