/*
 * Keeps a weak reference to the most recently resumed activity and queues actions until one
 * exists. Nothing queued ever runs until setup is called: its callbacks store the activity on
 * resume and drop it on pause, but only if it is still the stored one.
 */
package io.privonor.utils

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

internal class ActivityTracker(private val application: Application) {

    private var activityRef: WeakReference<Activity>? = null
    private val pendingActions = mutableListOf<(Activity) -> Unit>()

    fun runWithActivity(action: (Activity) -> Unit) {
        val currentActivity = activityRef?.get()
        if (currentActivity != null) {
            action.invoke(currentActivity)
            return
        }

        pendingActions.add(action)
    }

    fun setup() {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksListener {

            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)

                // activityRef was just set, so each queued action runs at once instead of being
                // queued again.
                for (action in pendingActions) {
                    runWithActivity(action)
                }

                pendingActions.clear()
            }

            override fun onActivityPaused(activity: Activity) {
                if (activityRef?.get() == activity) {
                    activityRef = null
                }
            }
        })
    }
}
