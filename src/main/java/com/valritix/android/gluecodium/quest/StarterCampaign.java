/*
 * Holds the starter part of a Campaign: the features and the game items listed as locked.
 */
package com.valritix.android.gluecodium.quest;

import com.valritix.android.gluecodium.features.LockedCampaignFeature;
import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class StarterCampaign {

    public List<LockedCampaignFeature> lockedFeatures;
    public List<GameItem> lockedItems;

    /**
     * Both lists are kept by reference, so changes the caller makes to them later stay visible
     * here.
     */
    public StarterCampaign(List<LockedCampaignFeature> lockedFeatures, List<GameItem> lockedItems) {
        this.lockedFeatures = lockedFeatures;
        this.lockedItems = lockedItems;
    }
}
