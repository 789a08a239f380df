/*
 * Wraps any exception in a PlaytimeResponseError and forwards it to the listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

class PlaytimeResponseErrorHandler(private val handler: StudioListener) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        handler.onError(PlaytimeResponseError(error))
    }
}
