/*
 * Defines the calls between the gacha screen and its presenter, covering loading a gacha, single
 * and multiple spins, claiming kompu rewards and redirecting to the shop.
 */
package com.valritix.android.featureshop.gacha

import com.valritix.android.jmodel.shop.model.GachaModel
import com.hr.models.Currency

interface GachaContract {

    interface View {
        fun renderGacha(gachaModel: GachaModel)
        /**
         * When spinCount is omitted it is 1, which is the value a single spin passes.
         */
        fun spinGacha(gachaModel: GachaModel, free: Boolean, spinCount: Int = 1)
        fun kompuGachaClaimed(gachaModel: GachaModel)
        fun routeToShop(currency: Currency)
    }

    interface Presenter {
        fun fetchGacha(gachaId: String)
        fun onGachaSpinRequest(gachaModel: GachaModel, free: Boolean)
        fun onMultipleGachaSpinRequest(gachaModel: GachaModel, spinCount: Int)
        fun claimKompuGacha(gachaId: String)
    }
}
