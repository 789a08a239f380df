/*
 * Pairs a purchased GameItem with the Wallet; the constructor stores both references as given,
 * with no checks.
 */
package com.valritix.android.gluecodium.shop;

public final class PurchaseItemResponse {
    public com.valritix.android.gluecodium.inventory.GameItem item;

    public com.valritix.android.gluecodium.inventory.Wallet wallet;

    public PurchaseItemResponse(com.valritix.android.gluecodium.inventory.GameItem item, com.valritix.android.gluecodium.inventory.Wallet wallet) {
        this.item = item;
        this.wallet = wallet;
    }
}
