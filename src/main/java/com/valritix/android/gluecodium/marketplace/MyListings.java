package com.valritix.android.gluecodium.marketplace;

import java.util.List;

/**
 * A list of listings
 */
public final class MyListings {
    /**
     * The listings
     */
    public List<MyListing> listings;

    /**
     * The list is stored as it is passed in, so a later change by the caller shows up here too.
     */
    public MyListings(
            List<MyListing> listings
    ) {
        this.listings = listings;
    }

}
