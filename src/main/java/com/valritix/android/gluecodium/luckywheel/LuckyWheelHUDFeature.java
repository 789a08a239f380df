/*
 * Mutable pair of a spin time and a spin type, the value that LuckyWheelRepository stores and
 * returns.
 */
package com.valritix.android.gluecodium.luckywheel;

import java.util.Date;

public final class LuckyWheelHUDFeature {
    public Date spinAt;
    public NextLuckyWheelSpinType spinType;

    public LuckyWheelHUDFeature(final Date spinAt, final NextLuckyWheelSpinType spinType) {
        this.spinAt = spinAt;
        this.spinType = spinType;
    }
}
