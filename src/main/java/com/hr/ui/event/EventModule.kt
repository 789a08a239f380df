package com.hr.ui.event

import com.hr.event.EnergyNotificationsViewModel
import com.hr.work.WorkManagerModule
import com.valritix.android.bridge.BridgeModule
import life.shank.SingleProvider0
import life.shank.single

object EventModule {
    /** Created at the app's start, so the engine's notification requests reach the scheduler. */
    val energyNotificationsViewModel: SingleProvider0<EnergyNotificationsViewModel> = single {
        EnergyNotificationsViewModel(BridgeModule.notificationBridge(), WorkManagerModule.workScheduler())
    }
}
