/*
 * Provides a scoped ReportViewModel built from the user bridge, the feed bridge and the app's
 * voice controller.
 */
package com.valritix.android.featurereport

import com.valritix.android.bridge.BridgeModule
import com.hr.AppModule
import life.shank.ScopedProvider0
import life.shank.scoped

object ReportModule {

    val reportViewModel: ScopedProvider0<ReportViewModel> = scoped { ->
        ReportViewModel(BridgeModule.userBridge(), BridgeModule.feedBridge(), AppModule.voiceController())
    }
}
