/*
 * Bundle of marketplace settings: a long tax value, default price bounds, time constraints, and
 * per-rarity price bounds given as a list of RarityListingPriceConstraints. All fields are public
 * and mutable, and the list is stored by reference.
 */
package com.valritix.android.gluecodium.marketplace;

import java.util.List;

public final class MarketplaceHUDFeature {
    public long tax;
    public ListingPriceConstraints defaultPriceConstraints;
    public MarketplaceTimeConstraints timeConstraints;
    public List<RarityListingPriceConstraints> rarityConstraints;

    public MarketplaceHUDFeature(final long tax, final ListingPriceConstraints defaultPriceConstraints, final MarketplaceTimeConstraints timeConstraints, final List<RarityListingPriceConstraints> rarityConstraints) {
        this.tax = tax;
        this.defaultPriceConstraints = defaultPriceConstraints;
        this.timeConstraints = timeConstraints;
        this.rarityConstraints = rarityConstraints;
    }
}
