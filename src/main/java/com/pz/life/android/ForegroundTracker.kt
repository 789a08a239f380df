/*
 * Tracks whether an activity of the checked type is currently resumed: resume sets the flag and
 * pause clears it. Other activities and the remaining lifecycle events are ignored. The flag only
 * updates once this object is registered for activity lifecycle callbacks.
 */
package com.pz.life.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ForegroundTracker : Application.ActivityLifecycleCallbacks {
  var isInForeground = false

  override fun onActivityResumed(activity: Activity) {
    if (activity is HighriseActivity) {
      isInForeground = true
    }
  }

  override fun onActivityPaused(activity: Activity) {
    if (activity is HighriseActivity) {
      isInForeground = false
    }
  }

  override fun onActivityCreated(
    activity: Activity,
    savedInstanceState: Bundle?,
  ) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(
    activity: Activity,
    outState: Bundle,
  ) {}

  override fun onActivityDestroyed(activity: Activity) {}
}
