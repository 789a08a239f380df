/*
 * Describes a current tier by its id, a double progress value and two SkyPassTierStars pairs, one
 * cumulative and one relative.
 */
package com.valritix.android.gluecodium.skypass;

public final class SkyPassCurrentTier {
    public int id;
    public double progress;
    public SkyPassTierStars cumulativeStars;
    public SkyPassTierStars relativeStars;

    public SkyPassCurrentTier(int id, double progress, SkyPassTierStars cumulativeStars, SkyPassTierStars relativeStars) {
        this.id = id;
        this.progress = progress;
        this.cumulativeStars = cumulativeStars;
        this.relativeStars = relativeStars;
    }
}
