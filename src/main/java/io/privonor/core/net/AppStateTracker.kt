/*
 * Tracks the app's foreground or background state by attaching activity lifecycle callbacks to the
 * Application, and hands the current state to subscribers. An atomic flag ensures that the
 * callbacks are attached or detached only once per register or unregister cycle. The state starts
 * as BACKGROUND.
 */
package io.privonor.core.net

import android.app.Application
import io.privonor.internal.lifecycle.AppState
import io.privonor.internal.lifecycle.AppStateNotifier
import java.util.concurrent.atomic.AtomicBoolean

internal class AppStateTracker(private val app: Application) :
    AppStateNotifier {

    internal val registered = AtomicBoolean(false)
    internal val listeners = mutableSetOf<(AppState) -> Unit>()
    internal var state = AppState.BACKGROUND
    private val callbacks = ActivityLifecycleTracker(this)

    fun register() {
        // compareAndSet lets only the first of any repeated or concurrent register calls attach
        // the callbacks.
        if (!registered.compareAndSet(false, true)) return
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    fun unregister() {
        if (registered.compareAndSet(true, false)) {
            try {
                app.unregisterActivityLifecycleCallbacks(callbacks)
            } catch (e: Exception) {
                LoggerHolder.logger.value.trace("Failed to unregister activity lifecycle callbacks: ${e.message}")
                    .withTag(LogTags.LIFECYCLE)
                    .log()
            }
            // After unregistering, getState reports BACKGROUND whatever the last lifecycle event
            // was.
            state = AppState.BACKGROUND
            if (registered.get())
                listeners.forEach { listener ->
                    listener.invoke(state)
                }
        }
    }

    override fun getState(): AppState = state

    override fun onStateChange(listener: (AppState) -> Unit) {
        // add returns false for a listener already in the set, so a duplicate subscription gets no
        // immediate callback with the current state.
        if (listeners.add(listener)) {
            listener.invoke(state)
        }
    }
}
