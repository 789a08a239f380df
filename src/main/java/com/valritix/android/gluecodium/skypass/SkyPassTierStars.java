/*
 * Holds a current and a maximum star count. Nothing in this class keeps current at or under
 * maximum.
 */
package com.valritix.android.gluecodium.skypass;

public final class SkyPassTierStars {
    public int current;
    public int maximum;

    public SkyPassTierStars(int current, int maximum) {
        this.current = current;
        this.maximum = maximum;
    }
}
