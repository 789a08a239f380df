package com.valritix.android.gluecodium.shop;

/**
 * Limitations on ItemCollection availability
 */
public enum LimitedSaleType {
    /**
     * No limitation on availability
     */
    NONE(0),
    /**
     * Limited availability
     */
    LIMITED_STOCK(1),
    /**
     * Limited duration for availability
     */
    LIMITED_TIME(2);

    /**
     * Integer code: NONE is 0, LIMITED_STOCK 1, LIMITED_TIME 2.
     */
    public final int value;

    /**
     * Codes are fixed per constant and do not depend on declaration order.
     */
    LimitedSaleType(int value) {
        this.value = value;
    }
}
