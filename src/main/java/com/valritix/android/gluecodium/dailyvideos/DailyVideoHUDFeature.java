/*
 * Carries one Date, the next reward time, kept as the given reference.
 */
package com.valritix.android.gluecodium.dailyvideos;

import java.util.Date;

public final class DailyVideoHUDFeature {
    public DailyVideoHUDFeature(Date nextRewardAt) {
        this.nextRewardAt = nextRewardAt;
    }

    public Date nextRewardAt;
}
