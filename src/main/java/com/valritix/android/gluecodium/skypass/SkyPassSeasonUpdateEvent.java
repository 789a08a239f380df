/*
 * Pairs a season update type, started or ended, with the SkyPass it concerns.
 */
package com.valritix.android.gluecodium.skypass;

public final class SkyPassSeasonUpdateEvent {
    public SkyPassSeasonUpdateType updateType;
    public SkyPass skyPass;

    public SkyPassSeasonUpdateEvent(SkyPassSeasonUpdateType updateType, SkyPass skyPass) {
        this.updateType = updateType;
        this.skyPass = skyPass;
    }
}
