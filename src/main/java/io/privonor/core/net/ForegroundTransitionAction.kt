/*
 * Counts started activities and marks the app foreground when the count leaves zero.
 */
package io.privonor.core.net

import io.privonor.internal.lifecycle.AppState
import io.privonor.logger.JoeLogger

class ForegroundTransitionAction(
    private val counter: ActivityLifecycleTracker,
    private val appState: AppStateTracker
) : () -> Any? {
    override fun invoke(): Any? {
        // Checked before the increment so only the 0 to 1 step notifies: at count 0 the state
        // becomes FOREGROUND and the count 1, while a second activity only raises it to 2. The
        // state is stored even when listeners are not registered.
        if (counter.activeCount == 0) {
            val logger: JoeLogger by LoggerHolder.logger
            logger.trace("App entered foreground.").withTag(LogTags.LIFECYCLE).log()
            val newState = AppState.FOREGROUND
            appState.state = newState
            if (appState.registered.get()) {
                for (listener in appState.listeners) {
                    listener(newState)
                }
            }
        }
        counter.activeCount++
        return Unit
    }
}
