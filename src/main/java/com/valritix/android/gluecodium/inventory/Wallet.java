/*
 * Value holder for a user's balances: eight int amounts plus a list of custom currencies, with
 * value-based equals and hashCode. Both methods use the same nine fields in the same order. Equal
 * wallets therefore always hash alike, and a field added to one method must also be added to the
 * other.
 */
package com.valritix.android.gluecodium.inventory;

/** The current user's wallet */
public final class Wallet {
    public int bubbles;
    public int gold;
    public int grabTokens;
    public int promoTokens;
    public int roomBoostTokens;
    public int roomVoiceTokens;
    /** The user's pocket coins */
    public int pocketCoins;
    /** The user's cash */
    public int cash;
    /**
     * Compared with Objects.equals, so two null lists are equal. For non-null lists, List.equals
     * requires the same length, the same order and equal elements, which rests on CustomCurrency's
     * own equals.
     */
    public java.util.List<CustomCurrency> customCurrencies;

    public Wallet(final int bubbles, final int gold, final int grabTokens, final int promoTokens, final int roomBoostTokens, final int roomVoiceTokens, /** The user's pocket coins */ final int pocketCoins, /** The user's cash */ final int cash, @androidx.annotation.NonNull final java.util.List<CustomCurrency> customCurrencies) {
        this.bubbles = bubbles;
        this.gold = gold;
        this.grabTokens = grabTokens;
        this.promoTokens = promoTokens;
        this.roomBoostTokens = roomBoostTokens;
        this.roomVoiceTokens = roomVoiceTokens;
        this.pocketCoins = pocketCoins;
        this.cash = cash;
        this.customCurrencies = customCurrencies;
    }

    /**
     * Instances of other classes and null fail the instanceof check, so they are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Wallet)) {
            return false;
        }
        Wallet other = (Wallet) o;
        return (bubbles == other.bubbles)
                && (gold == other.gold)
                && (grabTokens == other.grabTokens)
                && (promoTokens == other.promoTokens)
                && (roomBoostTokens == other.roomBoostTokens)
                && (roomVoiceTokens == other.roomVoiceTokens)
                && (pocketCoins == other.pocketCoins)
                && (cash == other.cash)
                && java.util.Objects.equals(customCurrencies, other.customCurrencies);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field. For example,
        // starting from 7 with bubbles 2 gives 7*31+2 = 219, and gold 1 then gives 219*31+1 =
        // 6790. Overflow wraps silently, as int arithmetic does, which is harmless for a hash.
        // Because the fields are public and mutable, changing one after storing the wallet in a
        // hash-based collection changes its hash.
        final int PRIME = 31;
        int result = 7;
        result = result * PRIME + bubbles;
        result = result * PRIME + gold;
        result = result * PRIME + grabTokens;
        result = result * PRIME + promoTokens;
        result = result * PRIME + roomBoostTokens;
        result = result * PRIME + roomVoiceTokens;
        result = result * PRIME + pocketCoins;
        result = result * PRIME + cash;
        result = result * PRIME + (customCurrencies != null ? customCurrencies.hashCode() : 0);
        return result;
    }
}
