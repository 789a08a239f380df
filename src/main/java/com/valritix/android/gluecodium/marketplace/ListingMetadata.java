/*
 * Summary of an item's listings: an int count, plus floor and average prices, each held as a list
 * of CurrencyCost values.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;

import java.util.List;

public final class ListingMetadata {
    public int listingsCount;
    public List<CurrencyCost> floorPrices;
    public List<CurrencyCost> averagePrices;

    public ListingMetadata(final int listingsCount, final List<CurrencyCost> floorPrices, final List<CurrencyCost> averagePrices) {
        this.listingsCount = listingsCount;
        this.floorPrices = floorPrices;
        this.averagePrices = averagePrices;
    }
}
