package com.valritix.android.gluecodium.purchases;

/**
 * Holds feature information for In-app purchases
 */
public final class InAppPurchasesFeature {
    /**
     * The feature carries no data yet beyond this single int.
     */
    public
            int
            placeholder;

    public InAppPurchasesFeature(
            int placeholder
    ) {
        this.placeholder = placeholder;
    }

}
