/*
 * Supplies the FirebasePerformanceTracker through a Shank single provider, built with no
 * arguments.
 */
package com.valritix.android.performance

import life.shank.SingleProvider0
import life.shank.singleProvider

object PerformanceModule {
    val firebasePerformanceTracker: SingleProvider0<FirebasePerformanceTracker> = singleProvider {
        FirebasePerformanceTracker()
    }
}
