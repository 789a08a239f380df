/*
 * Pairs a reward list with the item count in awardedAtItemCount; Gacha.progressRewards holds a
 * list of these.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class GachaProgressReward {

    public List<GameItem> rewards;
    public long awardedAtItemCount;

    public GachaProgressReward(List<GameItem> rewards, long awardedAtItemCount) {
        this.rewards = rewards;
        this.awardedAtItemCount = awardedAtItemCount;
    }

}
