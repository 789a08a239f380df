package com.valritix.android.gluecodium.offerwalls;

/**
 * Type of offer walls
 */
public enum APIOfferWallType {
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
    IRON_SOURCE(2),

    /**
     * Supported offer wall
     */
    MINOLIN(3),

    /**
     * Supported offer wall
     */
    REVENUE_UNIVERSE(4),

    /**
     * The numbering differs from OfferWallType (IRON_SOURCE is 2 here), so values cannot be mapped
     * across by their int.
     */
    ;
    public final int value;

    APIOfferWallType(int value) {
        this.value = value;
    }
}
