/*
 * Names a shop currency: either an in-game Currency or the SkyPass.
 */
package com.hr.models.analytics

import com.hr.models.Currency

sealed class ShopCurrency {

    /**
     * Computed once per instance; the exhaustive when needs a branch for any new subclass.
     */
    val name: String by lazy {
        when (this) {
            is InGameCurrency -> currency.toEnglishName()
            SkyPass -> "SkyPass"
        }
    }

    data class InGameCurrency(val currency: Currency) : ShopCurrency()
    object SkyPass : ShopCurrency()
}
