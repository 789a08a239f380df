/*
 * Names the two season update kinds, with codes 0 and 1.
 */
package com.valritix.android.gluecodium.skypass;

public enum SkyPassSeasonUpdateType {
    STARTED(0),
    ENDED(1);

    public final int value;

    SkyPassSeasonUpdateType(final int value) {
        this.value = value;
    }
}
