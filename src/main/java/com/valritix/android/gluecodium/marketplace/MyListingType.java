package com.valritix.android.gluecodium.marketplace;

/**
 * A type used when searching
 */
public enum MyListingType {
    /**
     * All marketplace listings
     */
    ALL(0),

    /**
     * Only active listings
     */
    ACTIVE(1),

    /**
     * Only sold listings
     */
    SOLD(2),

    /**
     * ALL, ACTIVE and SOLD are tied to the native values 0, 1 and 2; changing them changes what a
     * search returns.
     */
    ;
    public final int value;

    MyListingType(int value) {
        this.value = value;
    }
}
