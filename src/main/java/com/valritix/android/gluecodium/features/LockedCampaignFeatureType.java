/*
 * Enumerates six locked feature kinds, each carrying an explicit int value.
 */
package com.valritix.android.gluecodium.features;

public enum LockedCampaignFeatureType {
    FEED(0),

    VOICE(1),

    STOREFRONT_ADS(2),

    CREWS(3),

    BUILDING_ROOMS(4),

    EVENTS(5);

    /**
     * Fixed per constant in its declaration, so reordering the constants still leaves VOICE.value
     * at 1.
     */
    public final int value;

    LockedCampaignFeatureType(int value) {
        this.value = value;
    }
}
