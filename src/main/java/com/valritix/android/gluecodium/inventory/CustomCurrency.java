package com.valritix.android.gluecodium.inventory;

/**
 * The balance of one custom currency in the wallet.
 */
public final class CustomCurrency {
    public String id;
    public int amount;

    public CustomCurrency(String id, int amount) {
        this.id = id;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CustomCurrency)) return false;
        CustomCurrency other = (CustomCurrency) o;
        return java.util.Objects.equals(id, other.id) && amount == other.amount;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, amount);
    }
}
