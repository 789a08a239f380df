/*
 * Model for the buy-slot tile, carrying the slot's price as a currency, with view type 2.
 */
package com.valritix.android.profile.user.storefront

import com.valritix.android.jmodel.inbox.model.CurrencyModel

data class StorefrontBuyItemSlotViewModel(val currencyModel: CurrencyModel) :
    StorefrontViewModel {

    override val viewType: Int
        get() = VIEW_TYPE

    companion object {
        internal const val VIEW_TYPE = 2
    }
}
