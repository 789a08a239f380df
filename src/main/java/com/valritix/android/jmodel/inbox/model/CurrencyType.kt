/*
 * Bridge enum for currency kinds, converting to com.hr.models Currency and back. The reverse
 * extension prefixes "CurrencyType_" to the Currency constant's name and looks it up with valueOf.
 * So Currency.Gold becomes CurrencyType_Gold, and a Currency with no same-named constant here
 * makes it throw IllegalArgumentException.
 */
package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

import com.hr.models.Currency

enum class CurrencyType {
    CurrencyType_Bubbles,
    CurrencyType_Gold,
    CurrencyType_Grab,
    CurrencyType_LuckyTokens,
    CurrencyType_Energy,
    CurrencyType_PromoTokens,
    CurrencyType_RoomBoostTokens,
    CurrencyType_RoomVoiceTokens,
    CurrencyType_PocketCoins,
    CurrencyType_Cash,
    CurrencyType_CustomCurrency;

    /**
     * Each constant maps to the Currency of the same name without the prefix.
     */
    fun toCurrency(): Currency = when (this) {
        CurrencyType_Bubbles -> Currency.Bubbles
        CurrencyType_Gold -> Currency.Gold
        CurrencyType_Grab -> Currency.Grab
        CurrencyType_LuckyTokens -> Currency.LuckyTokens
        CurrencyType_Energy -> Currency.Energy
        CurrencyType_PromoTokens -> Currency.PromoTokens
        CurrencyType_RoomBoostTokens -> Currency.RoomBoostTokens
        CurrencyType_RoomVoiceTokens -> Currency.RoomVoiceTokens
        CurrencyType_PocketCoins -> Currency.PocketCoins
        CurrencyType_Cash -> Currency.Cash
        CurrencyType_CustomCurrency -> Currency.CustomCurrency
    }

    companion object {
        @Keep
        @JvmStatic
        fun getCurrencyTypeByName(name: String): CurrencyType =
            try {
                // Unknown names fall back to CurrencyType_Bubbles instead of throwing.
                valueOf(name)
            } catch (_: Throwable) {
                CurrencyType_Bubbles
            }
    }
}

/**
 * Inverse of CurrencyType.toCurrency.
 */
fun Currency.toBridge(): CurrencyType = CurrencyType.valueOf("CurrencyType_$name")
