/*
 * Bundles the time the rewards reset with the list of rewards; both references are stored as
 * given, without copying.
 */
package com.valritix.android.gluecodium.dailyvideos;

import java.util.Date;
import java.util.List;

public final class GetDailyVideoRewardsResponse {
    public GetDailyVideoRewardsResponse(Date resetsAt, List<DailyVideoReward> rewards) {
        this.resetsAt = resetsAt;
        this.rewards = rewards;
    }

    public Date resetsAt;
    public List<DailyVideoReward> rewards;
}
