/*
 * Holds what a successful collection purchase yields: the reward items and the wallet state
 * afterwards. The constructor stores both references without copying or checking them.
 */
package com.valritix.android.gluecodium.shop;

public final class PurchaseItemCollectionSuccessResponse {
    /**
     * Items given for the purchase
     */
    public java.util.List<com.valritix.android.gluecodium.inventory.GameItem> rewards;

    /**
     * Wallet state after the purchase
     */
    public com.valritix.android.gluecodium.inventory.Wallet wallet;

    public PurchaseItemCollectionSuccessResponse(java.util.List<com.valritix.android.gluecodium.inventory.GameItem> rewards, com.valritix.android.gluecodium.inventory.Wallet wallet) {
        this.rewards = rewards;
        this.wallet = wallet;
    }
}
