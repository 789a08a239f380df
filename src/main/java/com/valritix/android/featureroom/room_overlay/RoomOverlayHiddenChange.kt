package com.valritix.android.featureroom.room_overlay

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.hr.AppModule

/**
 * Updates visit tracking, drawers, the room layer and the energy HUD timer
 * when the overlay is hidden or shown.
 */
fun RoomOverlayFragment.applyHiddenChange(hidden: Boolean) {
    // The branches mirror each other, except that viewDidDisappear has no counterpart when the
    // overlay is shown.
    if (hidden) {
        AppModule.roomVisitTracker().changedToNonVwTab()
        (activity as DrawerProvider).lockAndCloseDrawers()
        BridgeModule.graphicsBridge().viewDidDisappear()
        presenter.hideRoomLayer()
        // Stopping the energy timer while hidden; startTimer resumes it on show.
        binding.roomOverlayEnergyHud.stopTimer()
    } else {
        AppModule.roomVisitTracker().changedToVwTab()
        (activity as DrawerProvider).unlockDrawers()
        presenter.showRoomLayer()
        binding.roomOverlayEnergyHud.startTimer()
    }
}
