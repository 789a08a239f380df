/*
 * Spin outcome: the Gacha it concerns, the list of GameItem rewards, and bonus rewards each tagged
 * with its GachaBonusRewardType.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class SpinGachaResult {

    public Gacha gacha;
    public List<GameItem> rewards;
    public List<SpinGachaBonusReward> bonusRewards;

    public SpinGachaResult(Gacha gacha, List<GameItem> rewards, List<SpinGachaBonusReward> bonusRewards) {
        this.gacha = gacha;
        this.rewards = rewards;
        this.bonusRewards = bonusRewards;
    }

}
