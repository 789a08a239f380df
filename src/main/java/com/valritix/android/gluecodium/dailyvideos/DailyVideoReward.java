/*
 * One daily video reward: the game item granted, whether it is free or ad-based, and whether it
 * has already been collected; all fields are public and mutable.
 */
package com.valritix.android.gluecodium.dailyvideos;

import com.valritix.android.gluecodium.inventory.GameItem;

public final class DailyVideoReward {
    public DailyVideoReward(GameItem item, DailyVideoRewardType type, boolean collected) {
        this.item = item;
        this.type = type;
        this.collected = collected;
    }

    public GameItem item;
    public DailyVideoRewardType type;
    public boolean collected;
}
