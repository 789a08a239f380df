/*
 * Lower and upper price bounds for a listing, each held as a list of CurrencyCost values; the
 * constructor keeps the given list references.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;

import java.util.List;

public final class ListingPriceConstraints {
    public List<CurrencyCost> minPrices;
    public List<CurrencyCost> maxPrices;

    public ListingPriceConstraints(final List<CurrencyCost> minPrices, final List<CurrencyCost> maxPrices) {
        this.minPrices = minPrices;
        this.maxPrices = maxPrices;
    }
}
