/*
 * Integer-coded spin kinds; FREE maps to 0 and AD to 1.
 */
package com.valritix.android.gluecodium.luckywheel;

public enum NextLuckyWheelSpinType {
    FREE(0),
    AD(1);

    public final int value;

    NextLuckyWheelSpinType(int enumValue) {
        this.value = enumValue;
    }
}
