/*
 * Builds the DataBridgePerformanceTracker through a Shank single provider, passing it the
 * performance tracker from PerformanceModule and the data bridge from BridgeModule.
 */
package com.valritix.android.performance

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.DataBridge
import life.shank.SingleProvider0
import life.shank.singleProvider

object AppPerformanceModule {
    val dataBridgePerformanceTracker: SingleProvider0<DataBridgePerformanceTracker> = singleProvider {
        DataBridgePerformanceTracker(
            firebasePerformanceTracker = PerformanceModule.firebasePerformanceTracker(),
            dataBridge = BridgeModule.dataBridge(),
        )
    }
}
