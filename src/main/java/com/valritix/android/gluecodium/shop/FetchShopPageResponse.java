/*
 * Holds the ShopPage from a fetch; the constructor stores the reference unchanged.
 */
package com.valritix.android.gluecodium.shop;

public final class FetchShopPageResponse {
    /**
     * Requested Shop
     */
    public ShopPage shopPage;

    public FetchShopPageResponse(ShopPage shopPage) {
        this.shopPage = shopPage;
    }
}
