/*
 * Reward kinds FREE and AD, with explicit int values 0 and 1.
 */
package com.valritix.android.gluecodium.dailyvideos;

public enum DailyVideoRewardType {
    FREE (0),
    AD (1),
    ;

    public final int value;

    private DailyVideoRewardType(int value) {
        this.value = value;
    }
}
