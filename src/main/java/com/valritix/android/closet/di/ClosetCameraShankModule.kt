/*
 * Provides shank scoped factories for the closet camera and screenshot view models. Each factory
 * assembles its view model from bridges taken from BridgeModule and from shared helpers in the
 * common UI modules.
 */
package com.valritix.android.closet.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.closet.camera.ClosetCameraViewModel
import com.hr.ui.closet.screenshot.ScreenshotViewModel
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.di.CommonUiComponent
import life.shank.scoped

object ClosetCameraShankModule {
    val closetCameraViewModel = scoped {
        ClosetCameraViewModel(
            BridgeModule.avatarEditorBridge(),
            BridgeModule.animationBridge(),
            BridgeModule.localUserBridge(),
            BridgeModule.feedBridge(),
            BridgeModule.imageBridge(),
            CommonShankModule.dataUtils()
        )
    }

    /**
     * Unlike the other arguments, the bitmap helper comes from CommonUiComponent.get(), which is
     * called when this factory runs.
     */
    val screenshotViewModel = scoped {
        ScreenshotViewModel(
            CommonUiComponent.get().bitmapUtils(),
            BridgeModule.feedBridge(),
            BridgeModule.roomBridge(),
        BridgeModule.localUserBridge()
        )
    }
}
