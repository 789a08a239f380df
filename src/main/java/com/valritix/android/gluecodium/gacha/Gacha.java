/*
 * Plain data record for one gacha: display data (color, images, titles, description, badges), cost
 * and free-spin count, several reward lists, expiry and timer data, ad-spin limits, spin metrics
 * and progress rewards. All 26 fields are public and mutable, and the single constructor assigns
 * each parameter to the field of the same name without copying any list or date.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.misc.Color;
import com.valritix.android.gluecodium.misc.RechargeTimer;
import com.valritix.android.gluecodium.shop.ShopBadge;

import java.util.Date;
import java.util.List;

public final class Gacha {

    public String id;
    public Color backgroundColor;
    public String bannerImageUrl;
    public CurrencyCost cost;
    public String description;
    /**
     * A long stored as passed; no range check is made here.
     */
    public long numberOfFreeSpins;
    public List<GameItem> rewards;
    public List<GameItem> kompuRewards;
    public List<ShopBadge> badges;
    public String title;
    public boolean isTradable;
    /**
     * Held as strings, not as GameItem objects like the reward lists.
     */
    public List<String> itemsWon;
    public boolean didClaimKompu;
    /**
     * Set independently of expiresAt; the constructor does not tie the flag to the date.
     */
    public boolean hasExpiration;
    public Date expiresAt;
    /**
     * Kept apart from rewards; the constructor neither merges these lists nor checks them against
     * each other.
     */
    public List<GameItem> maleRewards;
    public List<GameItem> femaleRewards;
    public RechargeTimer timer;
    public String primaryImageUrl;
    public String secondaryImageUrl;
    public GachaAdSpin adSpin;
    public String nonLocalizedTitle;
    public GachaLimitedTimeKompu limitedTimeKompu;
    public GachaMetrics metrics;
    public boolean exclusiveGoldGrab;
    /**
     * Each entry pairs a reward list with an awardedAtItemCount value.
     */
    public List<GachaProgressReward> progressRewards;

    /**
     * Takes all 26 values by position; several neighbouring parameters share a type (String,
     * List<GameItem>, boolean), so swapping two of them still compiles.
     */
    public Gacha(String id, Color backgroundColor, String bannerImageUrl, CurrencyCost cost, String description, long numberOfFreeSpins, List<GameItem> rewards, List<GameItem> kompuRewards, List<ShopBadge> badges, String title, boolean isTradable, List<String> itemsWon, boolean didClaimKompu, boolean hasExpiration, Date expiresAt, List<GameItem> maleRewards, List<GameItem> femaleRewards, RechargeTimer timer, String primaryImageUrl, String secondaryImageUrl, GachaAdSpin adSpin, String nonLocalizedTitle, GachaLimitedTimeKompu limitedTimeKompu, GachaMetrics metrics, boolean exclusiveGoldGrab, List<GachaProgressReward> progressRewards) {
        this.id = id;
        this.backgroundColor = backgroundColor;
        this.bannerImageUrl = bannerImageUrl;
        this.cost = cost;
        this.description = description;
        this.numberOfFreeSpins = numberOfFreeSpins;
        this.rewards = rewards;
        this.kompuRewards = kompuRewards;
        this.badges = badges;
        this.title = title;
        this.isTradable = isTradable;
        this.itemsWon = itemsWon;
        this.didClaimKompu = didClaimKompu;
        this.hasExpiration = hasExpiration;
        this.expiresAt = expiresAt;
        this.maleRewards = maleRewards;
        this.femaleRewards = femaleRewards;
        this.timer = timer;
        this.primaryImageUrl = primaryImageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.adSpin = adSpin;
        this.nonLocalizedTitle = nonLocalizedTitle;
        this.limitedTimeKompu = limitedTimeKompu;
        this.metrics = metrics;
        this.exclusiveGoldGrab = exclusiveGoldGrab;
        this.progressRewards = progressRewards;
    }

}
