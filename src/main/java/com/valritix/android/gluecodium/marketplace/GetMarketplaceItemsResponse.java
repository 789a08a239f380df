/*
 * Wraps a list of marketplace items, keeping the caller's list reference.
 */
package com.valritix.android.gluecodium.marketplace;

import java.util.List;

public final class GetMarketplaceItemsResponse {
    public List<MarketplaceItem> items;

    public GetMarketplaceItemsResponse(final List<MarketplaceItem> items) {
        this.items = items;
    }
}
