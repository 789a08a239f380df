/*
 * Wraps one LockedCampaignFeatureType in a public mutable field set by the constructor.
 */
package com.valritix.android.gluecodium.features;

public final class LockedCampaignFeature {

    public LockedCampaignFeatureType type;

    public LockedCampaignFeature(LockedCampaignFeatureType type) {
        this.type = type;
    }

}
