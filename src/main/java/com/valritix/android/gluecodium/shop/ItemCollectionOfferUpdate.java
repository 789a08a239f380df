package com.valritix.android.gluecodium.shop;

/**
 * Event containing item collection update details
 */
public final class ItemCollectionOfferUpdate {
    /**
     * Index of updated offer in section
     */
    public long index;

    /**
     * Index of updated section in collection
     */
    public long section;

    /**
     * index is the offer within the section and section the section within the collection; for
     * example section 1 and index 2 mean the third offer of the second section.
     */
    public ItemCollectionOfferUpdate(long index, long section) {
        this.index = index;
        this.section = section;
    }
}
