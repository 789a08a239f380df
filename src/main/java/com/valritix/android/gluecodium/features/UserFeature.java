/*
 * Groups three feature objects (locked campaign, locked items and leave-room indicators) into one
 * value; each field is public and may be reassigned.
 */
package com.valritix.android.gluecodium.features;

public final class UserFeature {

    public LockedCampaignFeature lockedCampaignFeature;
    public LockedItemsFeature lockedItemsFeature;
    public LeaveRoomIndicatorsFeature leaveRoomIndicatorsFeature;

    /**
     * Stores each argument as given, with no null checks, so any of the three fields may end up
     * null.
     */
    public UserFeature(LockedCampaignFeature lockedCampaignFeature, LockedItemsFeature lockedItemsFeature, LeaveRoomIndicatorsFeature leaveRoomIndicatorsFeature) {
        this.lockedCampaignFeature = lockedCampaignFeature;
        this.lockedItemsFeature = lockedItemsFeature;
        this.leaveRoomIndicatorsFeature = leaveRoomIndicatorsFeature;
    }

}
