package com.valritix.android.gluecodium.marketplace;

/**
 * The status of a listing of the player
 */
public enum MyListingStatus {
    /**
     * An unknown status has been reported
     */
    UNKNOWN(0),

    /**
     * Listing is active and for sale
     */
    ACTIVE(1),

    /**
     * Listing expired, has been sold and not been collected from the profile yet
     */
    UNCOLLECTED(2),

    /**
     * Listing expired, has been sold and has been collected from the profile
     */
    COLLECTED(3),

    /**
     * The explicit int values are what crosses the native boundary, so they must not be renumbered
     * or reordered.
     */
    ;
    public final int value;

    MyListingStatus(int value) {
        this.value = value;
    }
}
