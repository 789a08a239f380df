/*
 * Wires up the sales feature's objects with shank providers. One single provider builds the sale
 * impression service on top of the Cocos task runner from BridgeModule. Two scoped providers build
 * the sale view model and the sale popup trigger view model. Each dependency is fetched from its
 * own module only when the provider's lambda runs.
 */
package com.hr.ui.sales

import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.SaleImpressionServiceImpl
import com.valritix.android.gluecodium.sales.SaleImpressionService
import com.hr.AppModule
import com.hr.iap.IapModule
import com.hr.localUser.LocalUserModule
import com.hr.models.IapSale
import com.hr.models.analytics.IapSaleSource
import com.hr.sales.IapSalePopupTriggerViewModel
import com.hr.sales.IapSaleViewModel
import life.shank.ScopedProvider0
import life.shank.ScopedProvider2
import life.shank.SingleProvider0
import life.shank.scoped
import life.shank.single

object SalesModule {
    /**
     * A single provider builds one impression service and gives that same instance to every
     * caller.
     */
    val saleImpressionService: SingleProvider0<SaleImpressionServiceImpl> = single {
        SaleImpressionServiceImpl(
            cocosTaskRunner = BridgeModule.cocosTaskRunner(),
            service = SaleImpressionService()
        )
    }

    /**
     * Callers supply the sale and the source it was opened from. Every other constructor argument
     * comes from the app, IAP, common, bridge and local user modules.
     */
    val iapSaleViewModel: ScopedProvider2<IapSale, IapSaleSource, IapSaleViewModel> = scoped {
        iapSale: IapSale, source: IapSaleSource ->
        IapSaleViewModel(iapSale = iapSale,
            source = source,
            iapPriceSource = IapModule.iapPriceSource(),
            billingManager = CommonModule.billingManager(),
            shopService = BridgeModule.shopBridge(),
            logger = AppModule.logger(),
            localUserSource = LocalUserModule.localUserSource(),
            shopTracker = AppModule.shopTracker(),
            loggingService = AppModule.loggingService())
    }

    /**
     * Needs only the shared event bus from CommonModule.
     */
    val iapSalePopupTriggerViewModel: ScopedProvider0<IapSalePopupTriggerViewModel> = scoped {
        IapSalePopupTriggerViewModel(eventBus = CommonModule.eventBus())
    }

}
