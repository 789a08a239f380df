package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.ItemRarity;

/**
 * Listing price constraints depending on the rarity
 */
public final class RarityListingPriceConstraints {
    /**
     * The item rarity
     */
    public ItemRarity rarity;

    /**
     * The price constraints
     */
    public ListingPriceConstraints constraints;

    /**
     * Links a rarity to its price limits; both are stored without checks and may be null.
     */
    public RarityListingPriceConstraints(
            ItemRarity rarity,
            ListingPriceConstraints constraints
    ) {
        this.rarity = rarity;
        this.constraints = constraints;
    }

}
