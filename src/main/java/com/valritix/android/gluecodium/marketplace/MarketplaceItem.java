/*
 * Pairs a game item with its floor prices, held as one list of CurrencyCost values; the
 * constructor keeps the caller's list reference.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class MarketplaceItem {
    public GameItem item;
    public List<CurrencyCost> floorPrices;

    public MarketplaceItem(final GameItem item, final List<CurrencyCost> floorPrices) {
        this.item = item;
        this.floorPrices = floorPrices;
    }
}
