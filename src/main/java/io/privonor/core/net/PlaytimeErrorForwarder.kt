/*
 * Wraps any exception in a PlaytimeResponseError and passes it to the listener's onError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

class PlaytimeErrorForwarder(val listener: TimedCampaignsListener) : (Exception) -> Unit {

    override fun invoke(value: Exception) {
        listener.onError(PlaytimeResponseError(value))
    }
}
