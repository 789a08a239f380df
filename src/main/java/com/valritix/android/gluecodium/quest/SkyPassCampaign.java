/*
 * Wraps a SkyPassProgress as the sky-pass part of a Campaign, held by reference.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.skypass.SkyPassProgress;

public final class SkyPassCampaign {

    public SkyPassProgress progress;

    public SkyPassCampaign(SkyPassProgress progress) {
        this.progress = progress;
    }
}
