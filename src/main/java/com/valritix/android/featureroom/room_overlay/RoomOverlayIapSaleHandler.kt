/*
 * Opens the cash shop sale screen, tagged with the HUD head source, when the trigger state carries
 * a sale, then marks it shown.
 */
package com.valritix.android.featureroom.room_overlay

import com.hr.models.CashShopSaleRoute
import com.hr.models.analytics.IapSaleSource
import com.hr.navigation.NavigationModule
import com.hr.sales.IapSalePopupTriggerViewModel

fun handleIapSaleState(model: IapSalePopupTriggerViewModel, state: IapSalePopupTriggerViewModel.State) {
    // A null sale means nothing is pushed and setShown is not called.
    state.iapSaleToShow?.let {
        NavigationModule.router().push(CashShopSaleRoute(it, IapSaleSource.HudHead))
        model.setShown()
    }
}
