package com.valritix.android.gluecodium.offerwalls;

/**
 * Type of offer walls
 */
public enum OfferWallType {
    /**
     * Supported offer wall
     */
    FYBER(0),

    /**
     * Supported offer wall
     */
    TAPJOY(1),

    /**
     * Supported offer wall
     */
    MINOLIN(2),

    /**
     * Supported offer wall
     */
    REVENUE_UNIVERSE(3),

    /**
     * MINOLIN is 2 and REVENUE_UNIVERSE is 3 here, unlike in APIOfferWallType.
     */
    ;
    public final int value;

    OfferWallType(int value) {
        this.value = value;
    }
}
