/*
 * Five spin kinds with explicit values 0 to 4; PAID is 0 here while GachaButtonType.PAID is 2.
 */
package com.valritix.android.gluecodium.gacha;

public enum GachaSpinType {
    PAID(0),

    FREE(1),

    GACHA_TOKEN(2),

    PROMO_TOKEN(3),

    AD(4);

    public final int value;

    GachaSpinType(int value) {
        this.value = value;
    }
}
