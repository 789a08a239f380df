/*
 * Three button kinds, FREE, AD and PAID, with int values 0, 1 and 2.
 */
package com.valritix.android.gluecodium.gacha;

public enum GachaButtonType {
    FREE(0),

    AD(1),

    PAID(2);

    public final int value;

    GachaButtonType(int value) {
        this.value = value;
    }
}
