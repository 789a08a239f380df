/*
 * Builds the marketplace feature's dependency graph: one shared MarketplaceServiceImpl over the
 * current session's marketplace repository and per-operation services, data sources that each wrap
 * a single fetch service, and view models for the all-listings, item-details, my-listings and
 * list-item screens. The view models combine these with providers from BridgeModule,
 * NavigationModule, NotificationsModule and SearchModule. Providers resolve only when invoked, so
 * a session must be current before marketplaceService is first requested.
 */
package com.valritix.android.featureshop.marketplace

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.MarketplaceItemsSourceImpl
import com.valritix.android.bridge.MarketplaceListingsSourceImpl
import com.valritix.android.bridge.MarketplaceServiceImpl
import com.valritix.android.bridge.MyListingsSourceImpl
import com.valritix.android.featurecommon.notification.NotificationsModule
import com.valritix.android.gluecodium.marketplace.BuyMarketplaceListingService
import com.valritix.android.gluecodium.marketplace.CollectMarketplaceListingPaymentService
import com.valritix.android.gluecodium.marketplace.CreateMarketplaceListingService
import com.valritix.android.gluecodium.marketplace.GetMarketplaceItemsService
import com.valritix.android.gluecodium.marketplace.GetMarketplaceListingMetadataService
import com.valritix.android.gluecodium.marketplace.GetMarketplaceListingsService
import com.valritix.android.gluecodium.marketplace.GetMyMarketplaceListingsService
import com.valritix.android.gluecodium.marketplace.RemoveMarketplaceListingService
import com.valritix.android.gluecodium.session.SessionContext
import com.hr.navigation.NavigationModule
import com.hr.shop.marketplace.MarketplaceListItemViewModel
import com.hr.shop.marketplace.alllistings.AllListingsViewModel
import com.hr.shop.marketplace.alllistings.details.MarketplaceItemDetailsViewModel
import com.hr.shop.marketplace.mylistings.MyListingsViewModel
import com.hr.ui.search.SearchModule

import life.shank.SingleProvider0
import life.shank.new
import life.shank.scoped
import life.shank.single

object MarketplaceModule {
    /**
     * Declared with single, so every view model below receives the same service instance, and the
     * repository is read from SessionContext.getCurrent() only once, at first resolution.
     */
    val marketplaceService: SingleProvider0<MarketplaceServiceImpl> = single {
        MarketplaceServiceImpl(
            SessionContext.getCurrent().marketplaceRepository,
            GetMarketplaceListingMetadataService(),
            CreateMarketplaceListingService(),
            CollectMarketplaceListingPaymentService(),
            RemoveMarketplaceListingService(),
            BuyMarketplaceListingService()
        )
    }

    /**
     * Sources are declared with new, so each view model that asks gets its own source instance
     * rather than a shared one.
     */
    val marketplaceItemsSource = new { MarketplaceItemsSourceImpl(GetMarketplaceItemsService()) }
    /**
     * Scoped, so one AllListingsViewModel exists per scope; it shares the expandable search view
     * model provider with the my-listings screen.
     */
    val allListingsViewModel = scoped { AllListingsViewModel(marketplaceItemsSource(), SearchModule.expandableSearchViewModel()) }

    val marketplaceListingsSource = new { MarketplaceListingsSourceImpl(GetMarketplaceListingsService()) }
    /**
     * Details combine the shared service and a listings source with outfit, local user, routing
     * and wallet notification collaborators from other modules.
     */
    val marketplaceItemDetailsViewModel = scoped {
        MarketplaceItemDetailsViewModel(
            marketplaceService(),
            marketplaceListingsSource(),
            BridgeModule.nftOutfitService(),
            BridgeModule.localUserBridge(),
            NavigationModule.router(),
            NotificationsModule.walletNotifier()
        )
    }

    val myListingsSource = new { MyListingsSourceImpl(GetMyMarketplaceListingsService()) }
    /**
     * Takes the same shared service as the details screen, so both screens act on one service
     * instance.
     */
    val myListingsViewModel = scoped {
        MyListingsViewModel(
            marketplaceService(),
            myListingsSource(),
            SearchModule.expandableSearchViewModel(),
            NotificationsModule.walletNotifier()
        )
    }

    /**
     * List items only need the shared service, not any data source.
     */
    val marketplaceListItemViewModel = scoped { MarketplaceListItemViewModel(marketplaceService()) }
}
