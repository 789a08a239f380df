package com.valritix.android.gluecodium.purchases;

/**
 * Describes where in-app purchases are coming from
 */
public enum InAppPurchaseSource {
    /**
     * A source with no specific name
     */
    OTHER(0),

    /**
     * Automatically appearing sales popup
     */
    AUTO_SALES_POPUP(1),

    /**
     * In-game HUD head
     */
    HUD_HEAD(2),

    /**
     * The sales tab in the shop
     */
    SALES_TAB(3),

    /**
     * The int values are passed to native code, so existing numbers must not change.
     */
    ;
    public final int value;

    InAppPurchaseSource(int value) {
        this.value = value;
    }
}
