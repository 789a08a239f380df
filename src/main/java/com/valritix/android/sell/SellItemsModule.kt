/*
 * Registers the sell-items dependencies with shank: a single SellItemsService assembled from the
 * local user, room, shop and descriptor bridges, and a scoped SellItemsViewModel that combines
 * that service with the search view model, the shop tracker and the wallet notifier.
 */
package com.valritix.android.sell

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.SellItemsService
import com.valritix.android.featurecommon.notification.NotificationsModule
import com.hr.AppModule
import com.hr.sellItems.SellItemsViewModel
import com.hr.ui.search.SearchModule
import life.shank.scoped
import life.shank.single

object SellItemsModule {
    val sellItemsViewModel = scoped {
        SellItemsViewModel(
            sellItemsService(),
            SearchModule.searchViewModel(),
            AppModule.shopTracker(),
            NotificationsModule.walletNotifier()
        )
    }

    val sellItemsService = single {
        SellItemsService(
            localUserBridge = BridgeModule.localUserBridge(),
            roomBridge = BridgeModule.roomBridge(),
            shopBridge = BridgeModule.shopBridge(),
            descriptorBridge = BridgeModule.descriptorBridge()
        )
    }
}
