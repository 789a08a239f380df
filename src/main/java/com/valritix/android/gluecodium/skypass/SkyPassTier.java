/*
 * Describes one tier by its id, a star range from minStars to maxStars, and a normal and a premium
 * GameItem reward.
 */
package com.valritix.android.gluecodium.skypass;

import com.valritix.android.gluecodium.inventory.GameItem;

public final class SkyPassTier {
    public int id;
    public int minStars;
    public int maxStars;
    public GameItem reward;
    public GameItem premiumReward;

    public SkyPassTier(int id, int minStars, int maxStars, GameItem reward, GameItem premiumReward) {
        this.id = id;
        this.minStars = minStars;
        this.maxStars = maxStars;
        this.reward = reward;
        this.premiumReward = premiumReward;
    }
}
