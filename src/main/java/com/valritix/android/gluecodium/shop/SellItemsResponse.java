/*
 * Holds the Wallet returned by a sell call in a single public, mutable field.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.inventory.Wallet;

public final class SellItemsResponse {
    public Wallet wallet;

    public SellItemsResponse(Wallet wallet) {
        this.wallet = wallet;
    }
}
