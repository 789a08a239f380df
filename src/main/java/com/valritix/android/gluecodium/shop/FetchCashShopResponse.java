/*
 * Holds the CashShop from a fetch; the constructor stores the reference as given.
 */
package com.valritix.android.gluecodium.shop;

/**
 * Fetch CashShop Response
 */
public final class FetchCashShopResponse {
    /**
     * Requested CashShop
     */
    public CashShop cashShop;

    public FetchCashShopResponse(CashShop cashShop) {
        this.cashShop = cashShop;
    }
}
