/*
 * Integer-coded log severities; each constant carries the number it is declared with.
 */
package com.valritix.android.gluecodium.log;

public enum LogLevel {
    ERROR(0),
    WARNING(1),
    INFO(2);

    public final int value;

    LogLevel(int enumValue) {
        this.value = enumValue;
    }
}
