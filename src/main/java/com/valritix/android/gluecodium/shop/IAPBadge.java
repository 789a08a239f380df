package com.valritix.android.gluecodium.shop;

/**
 * Represents a badge to place on a purchasable Item
 */
public enum IAPBadge {
    /**
     * None
     */
    NONE(0),
    /**
     * Popular
     */
    POPULAR(1),
    /**
     * Best Value
     */
    BEST(2);

    /**
     * Integer code for the badge: NONE is 0, POPULAR 1, BEST 2.
     */
    public final int value;

    /**
     * Values are fixed per constant; reordering the constants does not change the codes.
     */
    IAPBadge(int value) {
        this.value = value;
    }
}
