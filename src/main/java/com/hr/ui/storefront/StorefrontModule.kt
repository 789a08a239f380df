/*
 * Registers the factory that builds a ShoppableGameItemViewModel for a given game item and seller.
 * Callers supply the item, the seller pointer and the optional storefront and conversation
 * sources. The factory fills every other constructor argument from the app's other modules.
 */
package com.hr.ui.storefront

import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import com.hr.localUser.LocalUserModule
import com.hr.models.ShoppableGameItem
import com.hr.models.UserPointer
import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.hr.storefront.ShoppableGameItemViewModel
import life.shank.scoped

object StorefrontModule {

    /**
     * Both source parameters are nullable and are forwarded unchanged. The local user source,
     * services, router, clock, event bus and analytics are resolved by invoking their module
     * providers each time this factory runs.
     */
    val shoppableGameItemViewModel = scoped { shoppableGameItem: ShoppableGameItem, userPointer: UserPointer, storefrontSource: StorefrontSource?, sourceView: ConversationSource? ->
        ShoppableGameItemViewModel(
            gameItem = shoppableGameItem,
            seller = userPointer,
            source = storefrontSource,
            conversationSource = sourceView,
            localUserSource = LocalUserModule.localUserSource.invoke(),
            storefrontService = BridgeModule.storefrontService.invoke(),
            walletService = BridgeModule.walletService.invoke(),
            router = NavigationModule.router.invoke(),
            clock = AppModule.clock.invoke(),
            eventBus = CommonModule.eventBus.invoke(),
            analytics = AppModule.analytics.invoke()
        )
    }

}
