package com.minolin.tapsdk

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells the page when the app comes to the foreground; evaluateJavascript checks the page first and
 * restarts it when it has died in the background.
 */
internal class TRAppLifecycleObserver : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    override fun onStart(owner: LifecycleOwner) {
        MinoLin.orchestrator?.evaluateJavascript("appDidBecomeActive()")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onConfigurationChanged(newConfig: Configuration) {}
    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {}
}
