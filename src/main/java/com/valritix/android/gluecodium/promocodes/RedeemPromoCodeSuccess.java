package com.valritix.android.gluecodium.promocodes;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.List;

/**
 * Returned data for a successfully redeemed code
 */
public final class RedeemPromoCodeSuccess {
    /**
     * List of game items
     */
    public List<GameItem> rewards;

    /**
     * The campaign identifier or a staff ID if redeemed manually
     */
    public String campaignId;

    /**
     * The campaign name or a staff ID if redeemed manually
     */
    public String campaignName;

    /**
     * campaignId and campaignName may hold a staff ID rather than campaign data when the code was
     * redeemed manually.
     */
    public RedeemPromoCodeSuccess(
            List<GameItem> rewards,
            String campaignId,
            String campaignName) {
        this.rewards = rewards;
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }
}
