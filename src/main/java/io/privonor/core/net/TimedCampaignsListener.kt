package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.studio.PlaytimeCampaignsListener
import io.privonor.sdk.studio.PlaytimeCampaignsResponse
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Wraps a [io.privonor.sdk.studio.PlaytimeCampaignsListener] to measure the duration of campaign requests.
 * Delegates response or errors to the original listener
 * and then finishes the timer, flagging errors.
 */
class TimedCampaignsListener(
    val listener: PlaytimeCampaignsListener,
    val timer: AsyncTimer,
) : PlaytimeCampaignsListener {
    /**
     * The wrapped listener is called before the timer stops, so its handling time counts toward
     * the measured duration.
     */
    override fun onError(error: PlaytimeResponseError) {
        listener.onError(error)
        // true marks this timing as a failed request.
        timer.finish(true)
    }

    override fun onReceived(response: PlaytimeCampaignsResponse) {
        listener.onReceived(response)
        timer.finish()
    }

}
