/*
 * Carries a SkyPassProgress for a tier purchase result in one public field.
 */
package com.valritix.android.gluecodium.skypass;

public final class PurchaseSkyPassTierResponse {
    public SkyPassProgress progress;

    public PurchaseSkyPassTierResponse(SkyPassProgress progress) {
        this.progress = progress;
    }
}
