/*
 * Handles an activity stop by lowering the tracker's shared activeCount. Only when the count lands
 * exactly on zero does it log, set the notifier's state to BACKGROUND and, if the notifier is
 * registered, pass that state to each listener.
 */
package io.privonor.core.net

import io.privonor.internal.lifecycle.AppState

/**
 * Decrements the active-activity count, notifying tracker listeners only when the last activity stops.
 */
internal class AppBackgroundAction(
    private val tracker: ActivityLifecycleTracker,
    private val notifier: AppStateTracker
) : () -> Unit {
    override fun invoke() {
        tracker.activeCount--

        if (tracker.activeCount == 0) {
            LoggerProvider.logger.value.trace("App entered background.")
                .withTag(LogTags.lifecycle)
                .log()

            val state = AppState.BACKGROUND

            // The state is stored whether or not the notifier is registered; the registered flag
            // only decides whether listeners are called.
            notifier.state = state

            if (notifier.registered.get()) {
                notifier.listeners.forEach { it.invoke(state) }
            }
        }
    }

}
