/*
 * Lists the failure kinds for buying a sky pass tier, coded 0 to 2 in declaration order.
 */
package com.valritix.android.gluecodium.skypass;

public enum PurchaseSkyPassTierError {
    INVALID_CONFIGURATION(0),
    CANNOT_AFFORD(1),
    SERVER_ERROR(2);

    public final int value;

    PurchaseSkyPassTierError(final int value) {
        this.value = value;
    }
}
