package com.valritix.android.gluecodium.event;

import com.valritix.android.gluecodium.shop.ShopPageLink;

import java.util.Date;
import java.util.List;

/**
 * Event theme
 */
public final class Theme {
    
    public String title;
    public String imageUrl;
    public String description;
    /**
     * Date the theme starts appearing in the store
     */
    public Date startsAt;
    /**
     * Date the theme stops appearing in the store
     */
    public Date endsAt;
    /**
     * Links to Gachas available for the theme
     */
    public List<ShopPageLink> featuredGachas;
    /**
     * Links to ItemCollections available for the theme
     */
    public List<ShopPageLink> featuredItemCollections;
    /**
     * True for random lucky-gacha tier of the theme
     */
    public boolean hasParticipationTiers;
    /**
     * True for user-selectable user-gacha tier of the theme
     */
    public boolean hasUserTiers;
    /**
     * True for user-selectable crew-gacha tier for the theme
     */
    public boolean hasCrewTiers;
    /**
     * Boost picked-user and crew-treasures
     */
    public List<ItemBoost> itemBoosts;
    /**
     * Boost lucky-token gain
     */
    public LuckyTokenBoost luckyTokenBoost;
    /**
     * Style challenge metadata for the theme (if event is style)
     */
    public StyleChallengeTheme styleChallenge;
    
    /**
     * Stores all values by reference. The theme's date range is not checked against the event's
     * own dates.
     */
    public Theme(String title, String imageUrl, String description, Date startsAt, Date endsAt, List<ShopPageLink> featuredGachas, List<ShopPageLink> featuredItemCollections, boolean hasParticipationTiers, boolean hasUserTiers, boolean hasCrewTiers, List<ItemBoost> itemBoosts, LuckyTokenBoost luckyTokenBoost, StyleChallengeTheme styleChallenge) {
        
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.featuredGachas = featuredGachas;
        this.featuredItemCollections = featuredItemCollections;
        this.hasParticipationTiers = hasParticipationTiers;
        this.hasUserTiers = hasUserTiers;
        this.hasCrewTiers = hasCrewTiers;
        this.itemBoosts = itemBoosts;
        this.luckyTokenBoost = luckyTokenBoost;
        this.styleChallenge = styleChallenge;
    }
}
