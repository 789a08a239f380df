package io.privonor.foundation

import android.app.Activity
import android.app.Application
import io.privonor.executor.JoExecutor
import io.privonor.utils.Time
import java.util.concurrent.atomic.AtomicBoolean

internal class ConditionCheck(
    activity: Activity,
    val executor: JoExecutor,
) {
    /**
     * Only the application is kept, so this object holds no reference to the activity itself.
     */
    private val application = activity.application

    /**
     * System.identityHashCode(activity), used to verify lifecycle callbacks come from the same activity instance.
     */
    val activityHash: Int = System.identityHashCode(activity)
    /**
     * Set once by cancel(); the listener callbacks and the delayed task read it to stop acting.
     */
    val finished = AtomicBoolean(false)

    /**
     * The pending delayed task scheduled via executor.schedule().
     * Stored so it can be removed from the executor via executor.remove().
     */
    var pendingTask: java.lang.Runnable? = null

    /**
     * The active activity lifecycle listener for this operation.
     * Stored here so it can be unregistered from the Application when cancel() is called.
     */
    var listener: DebouncedActivityListener? = null

    /**
     * Registers a DebouncedActivityListener for the tracked activity and returns this for
     * chaining.
     */
    fun startTracking(
        debounceTime: Time,
        onFallbackCancel: CancelLoginCallback,
    ): ConditionCheck {
        val debouncedListener =
            DebouncedActivityListener(
                debouncer = this,
                debounceTime = debounceTime,
                fallbackCancelAction = onFallbackCancel,
            )
        // listener is assigned on the calling thread before the registration below, so cancel()
        // always sees it.
        listener = debouncedListener
        application.registerActivityLifecycleCallbacks(debouncedListener)
        return this
    }

    /**
     * Cancels the pending debounce task and unregisters the activity lifecycle listener.
     * Safe to call multiple times, only the first call will execute.
     *
     * @return true if this call performed the cancellation, false if it was already finished
     */
    fun cancel(): Boolean {
        // The flag flips before cleanup, so callbacks that arrive during cleanup already see
        // finished.
        if (!finished.compareAndSet(false, true)) return false
        pendingTask?.let { executor.remove(it) }
        pendingTask = null
        val currentListener = listener
        if (currentListener != null) application.unregisterActivityLifecycleCallbacks(currentListener)
        listener = null
        return true
    }
}
