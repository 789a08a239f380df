/*
 * Wrapper that delivers the outcome of a purchase as a single result object.
 */
package com.valritix.android.gluecodium.marketplace;

public final class BuyMarketplaceListingResponse {
    public BuyMarketplaceListingResult result;

    public BuyMarketplaceListingResponse(final BuyMarketplaceListingResult result) {
        this.result = result;
    }
}
