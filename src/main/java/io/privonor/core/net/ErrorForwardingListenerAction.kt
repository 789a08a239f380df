package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Forwards an error to the [listener] as a [PlaytimeResponseError].
 */
internal class ErrorForwardingListenerAction(
    private val listener: PlaytimeExecuteEngagementListener,
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // The exception is wrapped unchanged so the listener sees the original cause.
        listener.onError(PlaytimeResponseError(error))
    }
}
