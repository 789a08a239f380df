/*
 * Integer-coded log sources; each constant stores the number it is declared with.
 */
package com.valritix.android.gluecodium.log;

public enum LogModule {
    DEEPLINK(0),
    EVENT(1);

    public final int value;

    LogModule(int enumValue) {
        this.value = enumValue;
    }
}
