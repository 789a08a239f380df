/*
 * Carries a SkyPassProgress in one public, mutable field.
 */
package com.valritix.android.gluecodium.skypass;

public final class CollectSkyPassRewardResponse {
    public SkyPassProgress progress;

    public CollectSkyPassRewardResponse(SkyPassProgress progress) {
        this.progress = progress;
    }
}
