/*
 * Returns the wallet balance for a currency, keyed by its currency type and the optional custom
 * currency id.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toCurrencyType
import com.valritix.android.gluecodium.inventory.CurrencyKey
import com.valritix.android.gluecodium.inventory.WalletService
import com.hr.models.Amount
import com.hr.models.Currency

internal class LocalUserBridgeGetCurrencyAmountAction(
    private val currency: Currency,
    private val customCurrencyId: String?
) : () -> Amount {
    override fun invoke(): Amount {
        // A new WalletService is built on every call, and nothing is cached between calls.
        val service = WalletService()
        val key = CurrencyKey(currency.toCurrencyType(), customCurrencyId)
        return Amount(service.getCurrencyAmount(key).toInt())
    }
}
