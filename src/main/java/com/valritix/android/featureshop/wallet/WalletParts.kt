/*
 * Lists the entries a wallet display can hold: fixed currencies, a custom currency carried by its
 * id, and an add button. Being Parcelable, any entry can be put into a Bundle.
 */
package com.valritix.android.featureshop.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WalletParts: Parcelable{
    @Parcelize object Gold: WalletParts()
    @Parcelize object Bubbles: WalletParts()
    @Parcelize object Spin: WalletParts()
    @Parcelize object Promo: WalletParts()
    @Parcelize data class CustomCurrency(val currencyId: String): WalletParts()
    @Parcelize object Voice: WalletParts()
    @Parcelize object LuckyToken: WalletParts()
    @Parcelize object RoomBoost: WalletParts()
    @Parcelize object AddButton: WalletParts()

    companion object {
        private val AllCurrencies = arrayOf<WalletParts>(Gold, Bubbles, Spin, Promo, AddButton)
        /**
         * Gold and Bubbles only, without the AddButton that basic appends.
         */
        val dialogBasic = arrayOf<WalletParts>(Gold, Bubbles)
        val basic = arrayOf<WalletParts>(Gold, Bubbles, AddButton)
    }
}
