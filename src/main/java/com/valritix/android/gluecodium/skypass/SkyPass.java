/*
 * Holds one sky pass season's configuration: display data, the final reward, the list of tiers,
 * start and end dates, a gold amount per star and an in-app purchase id.
 */
package com.valritix.android.gluecodium.skypass;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.misc.Color;

import java.util.Date;
import java.util.List;

public final class SkyPass {
    public String id;
    public String title;
    public String hudHeadUrl;
    public String bannerUrl;
    public Color backgroundColor;
    public GameItem finalReward;
    public List<SkyPassTier> tiers;
    /**
     * Both Date fields are stored by reference, so later changes the caller makes to those Date
     * objects show through here.
     */
    public Date startsAt;
    public Date expiresAt;
    public int goldPerStar;
    public String premiumIAPId;

    /**
     * Stores the tier list as passed, so the tiers keep whatever order the caller supplied.
     */
    public SkyPass(String id, String title, String hudHeadUrl, String bannerUrl, Color backgroundColor, GameItem finalReward, List<SkyPassTier> tiers, Date startsAt, Date expiresAt, int goldPerStar, String premiumIAPId) {
        this.id = id;
        this.title = title;
        this.hudHeadUrl = hudHeadUrl;
        this.bannerUrl = bannerUrl;
        this.backgroundColor = backgroundColor;
        this.finalReward = finalReward;
        this.tiers = tiers;
        this.startsAt = startsAt;
        this.expiresAt = expiresAt;
        this.goldPerStar = goldPerStar;
        this.premiumIAPId = premiumIAPId;
    }
}
