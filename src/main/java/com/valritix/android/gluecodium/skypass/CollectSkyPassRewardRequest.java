/*
 * Names a sky pass and a tier number for a reward collection, with a premium flag sent alongside.
 */
package com.valritix.android.gluecodium.skypass;

public final class CollectSkyPassRewardRequest {
    public String skyPassId;
    public int tier;
    public boolean premium;

    public CollectSkyPassRewardRequest(String skyPassId, int tier, boolean premium) {
        this.skyPassId = skyPassId;
        this.tier = tier;
        this.premium = premium;
    }
}
