/*
 * Flat configuration form of the user features: locked feature types as a list, locked items as a
 * list, and a boolean flag, rather than the wrapper objects that UserFeature holds.
 */
package com.valritix.android.gluecodium.features;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

public final class UserFeatureConfiguration {

    public List<LockedCampaignFeatureType> lockedFeatures;
    public List<GameItem> lockedItems;
    /**
     * A plain boolean, where UserFeature instead holds a LeaveRoomIndicatorsFeature carrying an
     * int.
     */
    public boolean leaveRoomIndicatorsEnabled;

    public UserFeatureConfiguration(List<LockedCampaignFeatureType> lockedFeatures, List<GameItem> lockedItems, boolean leaveRoomIndicatorsEnabled) {
        this.lockedFeatures = lockedFeatures;
        this.lockedItems = lockedItems;
        this.leaveRoomIndicatorsEnabled = leaveRoomIndicatorsEnabled;
    }

}
