/*
 * Describes one link on a shop page: its category, text and images, badges, cost, sale type,
 * timing and stock, plus gacha reward data. The constructor stores all twenty arguments as passed
 * and does not check how they relate to each other.
 */
package com.valritix.android.gluecodium.shop;

import com.valritix.android.gluecodium.gacha.GachaAdSpin;
import com.valritix.android.gluecodium.gacha.GachaLimitedTimeKompu;
import com.valritix.android.gluecodium.gacha.GachaProgressReward;
import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.misc.Color;

import java.util.Date;
import java.util.List;

public final class ShopPageLink {
    public String linkId;
    public ShopPageLinkCategory category;
    public String bannerUrl;
    public String title;
    /**
     * java.util.Date is mutable and this reference is kept as passed, so later changes the caller
     * makes to that Date show up here. The same holds for startsAt.
     */
    public Date expiresAt;
    public long numberOfFreeSpins;
    public List<ShopBadge> badges;
    public CurrencyCost cost;
    /**
     * Kept as its own flag. Nothing in this class ties it to whether expiresAt is null.
     */
    public boolean hasExpiration;
    public Color backgroundColor;
    public String primaryImageUrl;
    public String secondaryImageUrl;
    public GachaAdSpin adSpin;
    public LimitedSaleType saleType;
    public long stock;
    public Date startsAt;
    public List<GameItem> gachaRewards;
    public List<GameItem> kompuRewards;
    public GachaLimitedTimeKompu limitedTimeKompu;
    public List<GachaProgressReward> progressRewards;

    /**
     * Arguments follow the field declaration order exactly, so each position fills the field in
     * the same place.
     */
    public ShopPageLink(String linkId, ShopPageLinkCategory category, String bannerUrl, String title, Date expiresAt, long numberOfFreeSpins, List<ShopBadge> badges, CurrencyCost cost, boolean hasExpiration, Color backgroundColor, String primaryImageUrl, String secondaryImageUrl, GachaAdSpin adSpin, LimitedSaleType saleType, long stock, Date startsAt, List<GameItem> gachaRewards, List<GameItem> kompuRewards, GachaLimitedTimeKompu limitedTimeKompu, List<GachaProgressReward> progressRewards) {
        this.linkId = linkId;
        this.category = category;
        this.bannerUrl = bannerUrl;
        this.title = title;
        this.expiresAt = expiresAt;
        this.numberOfFreeSpins = numberOfFreeSpins;
        this.badges = badges;
        this.cost = cost;
        this.hasExpiration = hasExpiration;
        this.backgroundColor = backgroundColor;
        this.primaryImageUrl = primaryImageUrl;
        this.secondaryImageUrl = secondaryImageUrl;
        this.adSpin = adSpin;
        this.saleType = saleType;
        this.stock = stock;
        this.startsAt = startsAt;
        this.gachaRewards = gachaRewards;
        this.kompuRewards = kompuRewards;
        this.limitedTimeKompu = limitedTimeKompu;
        this.progressRewards = progressRewards;
    }
}
