/*
 * Exposes whether the app is in the foreground, read from a tracker that receives every activity's
 * lifecycle callbacks from onCreate on.
 */
package com.pz.life.android

import android.app.Application

class HighriseApplication : Application() {

    private val foregroundTracker: ForegroundTracker = ForegroundTracker()

    val isInForeground: Boolean by foregroundTracker::isInForeground

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(foregroundTracker)
    }
}
