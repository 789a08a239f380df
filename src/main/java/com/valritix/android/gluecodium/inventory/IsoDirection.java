/*
 * The four isometric orientations, each carrying a fixed integer code from 0 to 3 in value.
 */
package com.valritix.android.gluecodium.inventory;

/**
 * The 4 possible isometric orientations
 */
public enum IsoDirection {
    FRONT_RIGHT(0x00),

    FRONT_LEFT(0x01),

    BACK_RIGHT(0x02),

    BACK_LEFT(0x03);

    public final int value;

    IsoDirection(int value) {
        this.value = value;
    }
}
