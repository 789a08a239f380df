/*
 * Forwards registration results to a delegate and then finishes the timer, calling finish(true) on
 * failure and finish() on success.
 */
package io.privonor.core.net

import io.privonor.monitoring.AsyncTimer
import io.privonor.sdk.connect.RewardsConnectRegistrationFailureException
import io.privonor.sdk.connect.RewardsConnectRegistrationListener

internal class TimedRegistrationListener(
    private val delegate: RegistrationListenerWrapper,
    private val timer: AsyncTimer
) : RewardsConnectRegistrationListener {
    override fun onFailure(e: RewardsConnectRegistrationFailureException) {
        delegate.onFailure(e)
        // The timer finishes only after the delegate returns, so an exception from the delegate
        // leaves the timer unfinished.
        timer.finish(true)
    }

    override fun onSuccess() {
        delegate.onSuccess()
        timer.finish()
    }
}
