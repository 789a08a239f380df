/*
 * Three bonus reward kinds with explicit int values 0 to 2, for example KOMPU.value is 1.
 */
package com.valritix.android.gluecodium.gacha;

public enum GachaBonusRewardType {
    PROGRESS(0),

    KOMPU(1),

    LIMITED_TIME_KOMPU(2);

    public final int value;

    GachaBonusRewardType(int value) {
        this.value = value;
    }
}
