/*
 * Holds six fixed balances as Long counts plus a list of custom currencies, as a Serializable
 * value. Equality, hashing and text cover every field, and nothing limits the range of any
 * balance.
 */
package com.hr.models

import java.io.Serializable

class Wallet(
    val bubbles: Long,
    val gold: Long,
    val grabTokens: Long,
    val promoTokens: Long,
    val roomBoostTokens: Long,
    val roomVoiceTokens: Long,
    val customCurrencies: List<CustomCurrency>,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Wallet) return false

        if (bubbles != other.bubbles) return false
        if (gold != other.gold) return false
        if (grabTokens != other.grabTokens) return false
        if (promoTokens != other.promoTokens) return false
        if (roomBoostTokens != other.roomBoostTokens) return false
        if (roomVoiceTokens != other.roomVoiceTokens) return false
        // Lists compare element by element in order, so the same custom currencies in a different
        // order make two wallets unequal.
        if (customCurrencies != other.customCurrencies) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits into an Int, which then starts the
        // multiply-by-31 chain, e.g. bubbles=0 then gold=1 gives 31*0+1=1.
        var result = bubbles.hashCode()
        result = 31 * result + gold.hashCode()
        result = 31 * result + grabTokens.hashCode()
        result = 31 * result + promoTokens.hashCode()
        result = 31 * result + roomBoostTokens.hashCode()
        result = 31 * result + roomVoiceTokens.hashCode()
        result = 31 * result + customCurrencies.hashCode()
        return result
    }

    override fun toString(): String {
        return "Wallet(" +
            "bubbles=$bubbles, " +
            "gold=$gold, " +
            "grabTokens=$grabTokens, " +
            "promoTokens=$promoTokens, " +
            "roomBoostTokens=$roomBoostTokens, " +
            "roomVoiceTokens=$roomVoiceTokens, " +
            "customCurrencies=$customCurrencies" +
            ")"
    }

}
