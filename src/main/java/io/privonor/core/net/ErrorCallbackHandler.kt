package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Reports an error to the listener and finishes the timer.
 *
 * @property state Contains the listener to notify and the timer to finish
 */
private class ErrorCallbackHandler(private val state: TimedCampaignsListener) : (Exception) -> Unit {
    /**
     * The timer is finished with true after the listener runs. If onError throws, the timer is not
     * finished.
     */
    override fun invoke(error: Exception) {
        val response = PlaytimeResponseError(error)
        state.listener.onError(response)
        state.timer.finish(true)
    }
}
