/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty body, so an implementer, such
 * as an anonymous object, overrides only the callbacks it needs and the rest do nothing.
 */
package io.privonor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal interface ActivityLifecycleCallbacksListener : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
