/*
 * Links the storefront screen to its presenter. The presenter loads a profile's storefront and
 * handles item and buy-slot taps, while the view renders the tiles or opens an item popup or the
 * cash shop.
 */
package com.valritix.android.profile.user.storefront

import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.profile.model.ProfileModel

interface UserProfileStorefrontContract {
    interface View {
        fun renderStorefront(items: List<StorefrontViewModel>, isOwnProfile: Boolean)
        /**
         * localUserIsOwner tells whether the storefront is the viewer's own.
         */
        fun showItemPopup(gameItemModel: GameItemModel, localUserIsOwner: Boolean)
        fun navigateToCashShop()
    }

    interface Presenter {
        fun fetchStorefront(profile: ProfileModel)
        fun itemClicked(gameItemModel: GameItemModel)
        fun buySlotClicked(currencyModel: CurrencyModel)
    }
}
