package com.valritix.android.gluecodium.event;

import com.valritix.android.gluecodium.user.ClothingEntityDTO;

import java.util.List;

/**
 * Styles allowed for the match theme, sub-themes if there are entry tiers and LuckyTokenBoost data. Available for events of type style.
 */
public final class StyleChallengeTheme {
    
    /**
     * Style-theme data. The submission list is stored by reference.
     */
    public String avatarBackgroundImageUrl;
    /**
     * True if the theme has sub-themes
     */
    public boolean hasEntryTiers;
    /**
     * Submitted styles for the theme
     */
    public List<ClothingEntityDTO> submission;
    /**
     * Can be unset when the theme has no entry boost.
     */
    public LuckyTokenBoost entryLuckyTokenBoost;
    
    public StyleChallengeTheme(String avatarBackgroundImageUrl, boolean hasEntryTiers, List<ClothingEntityDTO> submission, LuckyTokenBoost entryLuckyTokenBoost) {
        
        this.avatarBackgroundImageUrl = avatarBackgroundImageUrl;
        this.hasEntryTiers = hasEntryTiers;
        this.submission = submission;
        this.entryLuckyTokenBoost = entryLuckyTokenBoost;
    }
}
