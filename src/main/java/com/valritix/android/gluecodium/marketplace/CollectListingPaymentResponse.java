/*
 * Carries the currency amount earned when a listing's payment is collected.
 */
package com.valritix.android.gluecodium.marketplace;

import com.valritix.android.gluecodium.inventory.CurrencyCost;

public final class CollectListingPaymentResponse {
    public CurrencyCost currencyEarned;

    public CollectListingPaymentResponse(final CurrencyCost currencyEarned) {
        this.currencyEarned = currencyEarned;
    }
}
