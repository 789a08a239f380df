package io.privonor.core.net

import android.app.Activity
import io.privonor.utils.ActivityLifecycleCallbacksListener

/**
 * Tracks the sum of active activities (started minus stopped) and notifies [AppStateTracker]
 * on the foreground/background transitions.
 */
internal class ActivityLifecycleTracker(
    private val notifier: AppStateTracker,
) : ActivityLifecycleCallbacksListener {

    /**
     * Started minus stopped activities; zero means the app is in the background.
     */
    var activeCount = 0

    override fun onActivityStarted(activity: Activity) {
        // Counting runs on the CPU executor, not the main thread, so changes happen in task order
        // there.
        ExecutorProvider.executorScope.value.cpu(
            ForegroundTransitionAction(
                this,
                notifier
            )
        )
    }

    override fun onActivityStopped(activity: Activity) {
        ExecutorProvider.executorScope.value.cpu(
            AppBackgroundAction(
                this,
                notifier
            )
        )
    }
}
