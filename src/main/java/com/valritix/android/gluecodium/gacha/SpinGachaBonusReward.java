/*
 * Tags a list of GameItem rewards with a GachaBonusRewardType; SpinGachaResult.bonusRewards holds
 * a list of these.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class SpinGachaBonusReward {

    public GachaBonusRewardType type;
    public List<GameItem> rewards;

    public SpinGachaBonusReward(GachaBonusRewardType type, List<GameItem> rewards) {
        this.type = type;
        this.rewards = rewards;
    }

}
