/*
 * Wraps a list of marketplace listings, keeping the caller's list reference.
 */
package com.valritix.android.gluecodium.marketplace;

import java.util.List;

public final class MarketplaceListings {
    public List<MarketplaceListing> listings;

    public MarketplaceListings(final List<MarketplaceListing> listings) {
        this.listings = listings;
    }
}
