package com.valritix.android.gluecodium.misc;

/**
 * An RGBA colour, each channel from 0 to 255.
 */
public final class Color {
    public short r;
    public short g;
    public short b;
    public short a;

    public Color(short r, short g, short b, short a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
