package com.valritix.android.closet

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.di.MapperModule
import com.valritix.android.featureavatarinventory.inventory.CurrentOutfitModule
import com.hr.AppModule
import com.hr.avatar.ClosetViewModel
import com.hr.avatar.ClosetConfig
import com.hr.ui.closet.ootd.OutfitOfTheDayModule
import com.hr.ui.search.SearchModule
import life.shank.android.AppContextModule
import life.shank.scoped

/**
 * The view model pulls its dependencies from the bridge, app, mapper, outfit, search and outfit-of-the-day
 * modules each time a new scope creates it.
 */
object ClosetModule {
    // One view model per scope; the current outfit repository is resolved in the same scope
    val viewModel = scoped { config: ClosetConfig ->
        ClosetViewModel(
            config,
            BridgeModule.nftOutfitService(),
            BridgeModule.localUserBridge(),
            BridgeModule.descriptorBridge(),
            BridgeModule.avatarEditorService(),
            BridgeModule.outfitService(),
            AppModule.roomVisitTracker(),
            AppModule.eventService(),
            MapperModule.gameItemMapper(),
            CurrentOutfitModule.currentOutfitRepository(),
            SearchModule.expandableSearchViewModel(),
            com.hr.ui.closet.ClosetModule.closetService(config),
            BridgeModule.roomBridge(),
            BridgeModule.petService(),
            OutfitOfTheDayModule.outfitOfTheDayRepository(),
            AppModule.colorsProvider(AppContextModule.appContext()),
            AppModule.logger()
        )
    }
}
