/*
 * Names a sky pass and a tier number for a tier purchase. Neither value is checked here.
 */
package com.valritix.android.gluecodium.skypass;

public final class PurchaseSkyPassTierRequest {
    public String skyPassId;
    public int tier;

    public PurchaseSkyPassTierRequest(String skyPassId, int tier) {
        this.skyPassId = skyPassId;
        this.tier = tier;
    }
}
