package com.valritix.android.gluecodium.shared;

/**
 * Received after successfully claiming a currency
 */
@FunctionalInterface
public interface ClaimedCurrencyCallback {
    /**
     * The CurrencyCost passed describes the amount that was claimed.
     */
    void apply(com.valritix.android.gluecodium.inventory.CurrencyCost param1);
}
