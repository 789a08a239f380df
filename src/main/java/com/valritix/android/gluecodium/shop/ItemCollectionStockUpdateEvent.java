package com.valritix.android.gluecodium.shop;

/**
 * Stock update event for an item collection offer
 */
public final class ItemCollectionStockUpdateEvent {
    /**
     * Item collection identifier
     */
    public String collectionId;

    /**
     * Index of the section with the update
     */
    public long sectionIndex;

    /**
     * Index of the offer within the section with an update
     */
    public long offerIndex;

    /**
     * New number of remaining stock for the offer
     */
    public long stock;

    /**
     * Total remaining amount of items for the entire collection
     */
    public long totalCollectionStock;

    /**
     * The indexes follow section then offer order within the collection named by collectionId.
     */
    public ItemCollectionStockUpdateEvent(String collectionId, long sectionIndex, long offerIndex, long stock, long totalCollectionStock) {
        this.collectionId = collectionId;
        this.sectionIndex = sectionIndex;
        this.offerIndex = offerIndex;
        this.stock = stock;
        this.totalCollectionStock = totalCollectionStock;
    }
}
