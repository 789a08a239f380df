/*
 * Holds a single public int, set once by the constructor and open to reassignment afterwards.
 */
package com.valritix.android.gluecodium.features;

public final class LeaveRoomIndicatorsFeature {

    public int placeholder;

    public LeaveRoomIndicatorsFeature(int placeholder) {
        this.placeholder = placeholder;
    }

}
