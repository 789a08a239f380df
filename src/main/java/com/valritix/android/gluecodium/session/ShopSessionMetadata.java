/*
 * Snapshot of shop session state: HUD features, current sales, a popup flag and unseen item ids.
 * The constructor stores all four without copying, so both lists are shared with the caller.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.sales.InAppPurchaseSale;

import java.util.List;

public final class ShopSessionMetadata {

    public ShopSessionMetadata(List<ShopHUDFeature> hudFeatures, List<InAppPurchaseSale> sales, boolean shouldShowSalePopup, List<String> unseenItemIds) {
        this.hudFeatures = hudFeatures;
        this.sales = sales;
        this.shouldShowSalePopup = shouldShowSalePopup;
        this.unseenItemIds = unseenItemIds;
    }

    public List<ShopHUDFeature> hudFeatures;
    public List<InAppPurchaseSale> sales;
    /**
     * This is a primitive boolean, so it always has a value, unlike the three list fields.
     */
    public boolean shouldShowSalePopup;
    public List<String> unseenItemIds;

}
