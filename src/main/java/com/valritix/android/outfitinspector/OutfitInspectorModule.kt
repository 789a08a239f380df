/*
 * Provides the outfit inspector view model as a scoped instance built with the shop bridge. The
 * dialog uses it both to collect states and to initialize.
 */
package com.valritix.android.outfitinspector

import com.valritix.android.bridge.BridgeModule
import com.hr.outfitinspector.OutfitInspectorViewModel
import life.shank.ScopedProvider0
import life.shank.scoped

object OutfitInspectorModule {
    val viewModel: ScopedProvider0<OutfitInspectorViewModel> = scoped {
        OutfitInspectorViewModel(BridgeModule.shopBridge())
    }
}
