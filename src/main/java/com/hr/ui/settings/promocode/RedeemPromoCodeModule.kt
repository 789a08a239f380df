/*
 * Wires promo-code redemption with shank providers: one shared service wrapping a
 * RedeemPromoCodeService, and a scoped view model built on that service.
 */
package com.hr.ui.settings.promocode

import com.valritix.android.bridge.PromoCodeServiceImpl
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeService
import com.hr.settings.promocode.RedeemPromoCodeViewModel
import life.shank.scoped
import life.shank.singleton

object RedeemPromoCodeModule {

    val promoCodeService = singleton {
        PromoCodeServiceImpl(RedeemPromoCodeService())
    }

    val redeemPromoCodeViewModel = scoped {
        RedeemPromoCodeViewModel(promoCodeService())
    }
}
