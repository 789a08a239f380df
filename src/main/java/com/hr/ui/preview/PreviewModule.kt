/*
 * Declares the preview screen's dependency providers: the view model takes its preview service
 * from previewService, which is assembled from four BridgeModule bridges.
 */
package com.hr.ui.preview

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.PreviewServiceImpl
import com.hr.preview.PreviewViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import life.shank.new
import life.shank.scoped
import life.shank.single

object PreviewModule {

    val viewModel = scoped {
        PreviewViewModel(
                previewService()
        )
    }

    val previewVisibilityChanges = single {
        // With no replay and one extra buffer slot, tryEmit can hold one value for a slow
        // subscriber instead of failing; values emitted with no subscriber are lost.
        MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    }

    val previewService = new {
        PreviewServiceImpl(
            BridgeModule.avatarEditorService(),
            BridgeModule.localUserBridge(),
            BridgeModule.animationBridge(),
                BridgeModule.previewBridge()
        )
    }
}
