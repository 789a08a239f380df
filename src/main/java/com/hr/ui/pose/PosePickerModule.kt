/*
 * Supplies the pose picker's view model as a scoped instance, built from bridge services and the
 * app's logging service.
 */
package com.hr.ui.pose

import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import com.hr.pose.PosePickerViewModel
import life.shank.ScopedProvider0
import life.shank.scoped

object PosePickerModule {
    val viewModel: ScopedProvider0<PosePickerViewModel> = scoped { ->
        PosePickerViewModel(BridgeModule.localUserBridge(), BridgeModule.avatarEditorService(), BridgeModule.notificationBridge(), AppModule.loggingService())
    }
}
