/*
 * Pairs what a purchase cost in currency with the game item it produced; both fields stay mutable.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;

public final class BuyMarketplaceListingResult {
    public CurrencyCost cost;
    public GameItem item;

    public BuyMarketplaceListingResult(final CurrencyCost cost, final GameItem item) {
        this.cost = cost;
        this.item = item;
    }
}
