/*
 * Error callback that casts its argument to Exception, so other values throw, and reports it to
 * the listener as a PlaytimeResponseError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

class DeeplinkTokenErrorForwarder(private val listener: DeeplinkListenerWrapper) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        listener.onError(PlaytimeResponseError(error as Exception))
        return Unit
    }
}
