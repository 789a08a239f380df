package com.valritix.android.closet

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.di.MapperModule
import com.valritix.android.featureavatarinventory.inventory.CurrentOutfitModule
import com.hr.AppModule
import com.hr.avatar.ClosetViewModel
import com.hr.ui.startergoals.UserFeatureModule
import life.shank.scoped

/**
 * The view model pulls its dependencies from the bridge, app, mapper, outfit and user feature
 * modules each time a new scope creates it.
 */
object ClosetModule {
    // One view model per scope; the current outfit repository is resolved in the same scope
    val viewModel = scoped { ->
        ClosetViewModel(
            BridgeModule.nftOutfitService(),
            BridgeModule.localUserBridge(),
            BridgeModule.descriptorBridge(),
            BridgeModule.avatarEditorService(),
            BridgeModule.outfitService(),
            AppModule.roomVisitTracker(),
            AppModule.eventService(),
            MapperModule.gameItemMapper(),
            CurrentOutfitModule.currentOutfitRepository(),
            UserFeatureModule.userFeatureService()
        )
    }
}
