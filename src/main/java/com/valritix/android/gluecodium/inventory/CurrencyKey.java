package com.valritix.android.gluecodium.inventory;

/**
 * Names one balance of the wallet: a currency type, and the custom currency id for CUSTOM_CURRENCY.
 */
public final class CurrencyKey {
    public CurrencyType type;
    public String customCurrencyId;

    public CurrencyKey(CurrencyType type, String customCurrencyId) {
        this.type = type;
        this.customCurrencyId = customCurrencyId;
    }
}
