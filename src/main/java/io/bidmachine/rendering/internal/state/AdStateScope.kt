/*
 * Ties a coroutine scope to an ad state, cancelling the scope when that state is destroyed, or at
 * once if it already was.
 */
package io.bidmachine.rendering.internal.state

import io.bidmachine.rendering.internal.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class AdStateScope(
    private val adState: AdState,
    coroutineDispatchers: CoroutineDispatchers
) : CoroutineScope, AdState.AdStateObserver {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    private val scope = SupervisorJob() + coroutineDispatchers.scopeDispatcher()

    override val coroutineContext: CoroutineContext
        get() = scope

    init {
        if (adState.isDestroyed) {
            cancel()
        } else {
            adState.addObserver(this)
        }
    }

    override fun onStateChanged(source: AdState, event: AdState.AdStateEvent) {
        // Checking the source means only this ad's Destroyed cancels the scope.
        if (event == AdState.AdStateEvent.Destroyed && adState == source) {
            this.cancel()
            source.removeObserver(this)
        }
    }
}
