/*
 * Provides a scoped CashShopVaultPageViewModel. It is built from the shop, local user and
 * descriptor bridges, the cash shop, purchase and sell services, and the shop tracker, all taken
 * from other modules.
 */
package com.valritix.android.featureshop.cash

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.gameitemdialog.GameItemModule
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.hr.AppModule
import com.hr.models.WalletUpdateInAppNotification
import com.hr.shop.CashShopVaultPageViewModel

import life.shank.ScopedProvider0
import life.shank.scoped

object CashShopModule {

    /**
     * The last argument is a callback that shows a WalletUpdateInAppNotification built from the
     * value the view model passes in.
     */
    val vaultViewModel: ScopedProvider0<CashShopVaultPageViewModel> = scoped {
        CashShopVaultPageViewModel(
                BridgeModule.shopBridge.invoke(),
                com.hr.ui.shop.cash.CashShopModule.cashShopService(),
                GameItemModule.purchaseItemService(),
                com.hr.ui.shop.cash.CashShopModule.sellItemsService(),
                BridgeModule.localUserBridge.invoke(),
                AppModule.shopTracker.invoke(),
                BridgeModule.descriptorBridge.invoke(),
                { InAppNotifications.show(WalletUpdateInAppNotification(it)) }
        )
    }
}
