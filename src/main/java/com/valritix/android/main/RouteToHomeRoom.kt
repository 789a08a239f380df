/*
 * Asks the room bridge to switch to the home room, passing the optional deeplink; failures are
 * logged to Crashlytics, not thrown.
 */
package com.valritix.android.main

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.BridgeModule
import java.util.concurrent.CancellationException

suspend fun routeToHomeRoom(deeplinkUrl: String?) {
    try {
        BridgeModule.roomBridge().changeToHomeRoom(deeplinkUrl)
    } catch (ex: Throwable) {
        // Cancellation is rethrown so the coroutine still stops.
        if (ex !is CancellationException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ex.printStackTrace()
        } else {
            throw ex
        }
    }
}
