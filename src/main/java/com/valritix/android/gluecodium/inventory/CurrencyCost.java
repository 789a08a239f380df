package com.valritix.android.gluecodium.inventory;

/**
 * An amount of one currency; customCurrencyId names the currency when type is CUSTOM_CURRENCY.
 */
public final class CurrencyCost {
    public CurrencyType type;
    public int amount;
    public String customCurrencyId;

    public CurrencyCost(CurrencyType type, int amount, String customCurrencyId) {
        this.type = type;
        this.amount = amount;
        this.customCurrencyId = customCurrencyId;
    }
}
