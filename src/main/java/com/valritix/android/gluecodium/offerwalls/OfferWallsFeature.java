package com.valritix.android.gluecodium.offerwalls;

import java.util.List;

/**
 * Features and configurations of supported offer walls
 */
public final class OfferWallsFeature {
    /**
     * A list of available offer walls
     */
    public List<APIOfferWallType> offerWalls;

    /**
     * Holds APIOfferWallType values, not OfferWallType, so it can include IRON_SOURCE.
     */
    public OfferWallsFeature(
            List<APIOfferWallType> offerWalls
    ) {
        this.offerWalls = offerWalls;
    }

}
