/*
 * Outcome of one spin: the reward won, its position as an int index, and the same time-and-type
 * pair that LuckyWheelHUDFeature holds.
 */
package com.valritix.android.gluecodium.luckywheel;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.Date;

public final class LuckyWheelSpinResult {
    public GameItem wonReward;
    public int wonRewardIndex;
    public Date spinAt;
    public NextLuckyWheelSpinType spinType;

    public LuckyWheelSpinResult(final GameItem wonReward, final int wonRewardIndex, final Date spinAt, final NextLuckyWheelSpinType spinType) {
        this.wonReward = wonReward;
        this.wonRewardIndex = wonRewardIndex;
        this.spinAt = spinAt;
        this.spinType = spinType;
    }
}
