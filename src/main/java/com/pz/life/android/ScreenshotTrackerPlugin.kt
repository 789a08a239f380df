/*
 * Forwards screen-capture events to a CompletionCallback on Android 14 and later. On older API
 * levels both methods do nothing. The capture callback runs on the activity's main executor.
 */
package com.pz.life.android

import android.app.Activity
import android.os.Build

@Suppress("unused")
internal object ScreenshotTrackerPlugin : UnityPlugin() {

    private var callback: CompletionCallback? = null
    /**
     * Held as Any and cast only inside the API-level checks.
     */
    private var screenCaptureCallback: Any? = null

    fun registerTracker(callback: CompletionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenshotTrackerPlugin.callback = callback
            (screenCaptureCallback as? Activity.ScreenCaptureCallback)?.let { activity.unregisterScreenCaptureCallback(it) }
            screenCaptureCallback = Activity.ScreenCaptureCallback { callback.onComplete() }
            activity.registerScreenCaptureCallback(
                activity.mainExecutor,
                screenCaptureCallback as Activity.ScreenCaptureCallback
            )
        }
    }

    fun unregisterTracker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            callback = null
            activity.unregisterScreenCaptureCallback(screenCaptureCallback as Activity.ScreenCaptureCallback)
        }
    }
}
