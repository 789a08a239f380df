/*
 * A snapshot of progress in one sky pass: stars earned, which normal and premium tiers were
 * collected, completion flags and the current tier. All fields are public, mutable and stored as
 * passed.
 */
package com.valritix.android.gluecodium.skypass;

import java.util.List;

public final class SkyPassProgress {
    public String skyPassId;
    public boolean premium;
    public int stars;
    /**
     * Tier ids are boxed Integer, so elements can be null, and contains compares them with
     * Integer.equals.
     */
    public List<Integer> tiersCollected;
    public List<Integer> premiumTiersCollected;
    public boolean isCompleted;
    public boolean finalRewardCollected;
    public boolean allRewardsCollected;
    public SkyPassCurrentTier currentTier;

    public SkyPassProgress(String skyPassId, boolean premium, int stars, List<Integer> tiersCollected, List<Integer> premiumTiersCollected, boolean isCompleted, boolean finalRewardCollected, boolean allRewardsCollected, SkyPassCurrentTier currentTier) {
        this.skyPassId = skyPassId;
        this.premium = premium;
        this.stars = stars;
        this.tiersCollected = tiersCollected;
        this.premiumTiersCollected = premiumTiersCollected;
        this.isCompleted = isCompleted;
        this.finalRewardCollected = finalRewardCollected;
        this.allRewardsCollected = allRewardsCollected;
        this.currentTier = currentTier;
    }
}
