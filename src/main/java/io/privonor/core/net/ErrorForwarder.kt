package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Reports a failure to [listener] as a [PlaytimeResponseError].
 */
internal class ErrorForwarder(
    private val listener: DeeplinkListenerWrapper,
) : Function1<Exception, Unit> {
    /**
     * Wraps the exception as a PlaytimeResponseError for the listener's error callback.
     */
    override fun invoke(e: Exception) {
        listener.onError(PlaytimeResponseError(e))
    }
}
