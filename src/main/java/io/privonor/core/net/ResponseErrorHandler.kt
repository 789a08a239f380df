/*
 * Wraps each exception in a PlaytimeResponseError and passes it to the deeplink listener wrapper's
 * onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

internal class ResponseErrorHandler(
    private val callback: DeeplinkListenerWrapper,
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        callback.onError(PlaytimeResponseError(error))
    }
}
