/*
 * Wraps an exception in a PlaytimeResponseError, hands it to the holder's listener, then finishes
 * the holder's timer with true.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

class PlaytimeErrorHandler(val callbackHolder: TimedCampaignsListener) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        val responseError = PlaytimeResponseError(error)
        callbackHolder.listener.onError(responseError)
        callbackHolder.timer.finish(true)
    }
}
