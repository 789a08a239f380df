package com.valritix.android.bridge.mapper

import com.hr.models.Currency
import com.hr.models.Price
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.inventory.CurrencyType
import com.valritix.android.gluecodium.inventory.Wallet

/**
 * The wire value of a currency indexes CurrencyType, so the two orders must match.
 */
fun Currency.toCurrencyType(): CurrencyType = CurrencyType.values()[fbsValue]

fun Price.toCurrencyCost(): CurrencyCost = CurrencyCost(currency.toCurrencyType(), amount, customCurrencyId)

// Unknown currency types fall back to gold, as for the server's costs.
fun CurrencyCost.toPrice() = Price(
    amount = amount,
    currency = Currency.values().firstOrNull { it.fbsValue == type.ordinal } ?: Currency.Gold,
    customCurrencyId = customCurrencyId
)

fun Wallet.toWallet() = com.hr.models.Wallet(
    bubbles = bubbles.toLong(),
    gold = gold.toLong(),
    grabTokens = grabTokens.toLong(),
    promoTokens = promoTokens.toLong(),
    roomBoostTokens = roomBoostTokens.toLong(),
    roomVoiceTokens = roomVoiceTokens.toLong(),
    customCurrencies = customCurrencies.map { com.hr.models.CustomCurrency(it.id, it.amount) }
)
