/*
 * Holds the single time at which the next daily video reward becomes available, kept as the given
 * Date reference.
 */
package com.valritix.android.gluecodium.dailyvideos;

import java.util.Date;

public final class ClaimDailyVideoRewardResponse {
    public ClaimDailyVideoRewardResponse(Date nextRewardAt) {
        this.nextRewardAt = nextRewardAt;
    }

    public Date nextRewardAt;
}
