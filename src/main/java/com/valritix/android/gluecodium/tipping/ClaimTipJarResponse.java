/*
 * Mutable holder for the currency that a tip jar claim returned, as a CurrencyCost. The
 * constructor stores the given reference as passed, without copying it.
 */
package com.valritix.android.gluecodium.tipping;

import androidx.annotation.NonNull;

import com.valritix.android.gluecodium.inventory.CurrencyCost;

@SuppressWarnings("ALL")
public final  class ClaimTipJarResponse {
    @NonNull
    public CurrencyCost claimedCurrency;


    /**
     * Constructor with full arguments
     * @param claimedCurrency set value
     */
    public ClaimTipJarResponse(@NonNull CurrencyCost claimedCurrency) {
        super();
        {
            this.claimedCurrency = claimedCurrency;
        }
    }

}
