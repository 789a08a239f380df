/*
 * Watches lifecycle events for the one activity a ConditionCheck tracks. It triggers the fallback
 * cancellation when that activity stays resumed past the debounce time, or when it is really
 * destroyed. On resume it schedules a delayed cancel and stores the scheduled task through the
 * executor. On pause it removes that task, so a pause within the window prevents the fallback.
 * Destruction caused by a configuration change is ignored, and each change to the ConditionCheck's
 * task state is posted to its executor.
 */
package io.privonor.foundation

import android.app.Activity
import io.privonor.utils.ActivityLifecycleCallbacksListener
import io.privonor.utils.Time
import java.util.concurrent.TimeUnit

internal class DebouncedActivityListener(
    private val debouncer: ConditionCheck,
    private val debounceTime: Time,
    private val fallbackCancelAction: CancelLoginCallback,
) : ActivityLifecycleCallbacksListener {
    override fun onActivityResumed(activity: Activity) {
        if (debouncer.finished.get()) return
        // The identity hash comparison filters out callbacks from other activities, since the
        // listener is registered for the whole application.
        if (System.identityHashCode(activity) != debouncer.activityHash) return

        val schedulingTask =
            Runnable {
                cancelIfNotFinished(debouncer, fallbackCancelAction)
            }
        val scheduledTask = debouncer.executor.schedule(
            schedulingTask,
            debounceTime.toMillis(),
            TimeUnit.MILLISECONDS,
        )
        debouncer.executor.execute {
            setPendingTask(debouncer, scheduledTask as Runnable)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (System.identityHashCode(activity) != debouncer.activityHash) return

        debouncer.executor.execute {
            clearPendingTask(debouncer)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (System.identityHashCode(activity) != debouncer.activityHash) return
        if (debouncer.finished.get()) return
        if (activity.isChangingConfigurations) return

        debouncer.executor.execute {
            cancelWithFallback(debouncer, fallbackCancelAction)
        }
    }

    companion object {
        private fun cancelIfNotFinished(
            debouncer: ConditionCheck,
            fallbackCancelAction: CancelLoginCallback,
        ) {
            // Skips the fallback if the check has already finished, for example after an earlier
            // destroy event cancelled it.
            if (debouncer.finished.get()) return
            cancelWithFallback(debouncer, fallbackCancelAction)
        }

        private fun cancelWithFallback(
            debouncer: ConditionCheck,
            fallbackCancelAction: CancelLoginCallback,
        ) {
            debouncer.cancel()
            fallbackCancelAction.invoke()
        }

        private fun clearPendingTask(debouncer: ConditionCheck) {
            debouncer.pendingTask?.let { debouncer.executor.remove(it) }
            debouncer.pendingTask = null
        }

        private fun setPendingTask(
            debouncer: ConditionCheck,
            schedulingTask: Runnable,
        ) {
            debouncer.pendingTask = schedulingTask
        }
    }
}
