/*
 * Reports a reset failure to the listener as a RewardsConnectResetFailureException carrying only
 * the error's message, not the exception itself.
 */
package io.privonor.core.net

import io.privonor.sdk.connect.RewardsConnectResetFailureException
import io.privonor.sdk.connect.RewardsConnectResetListener

class ResetFailureCallback(private val listener: RewardsConnectResetListener) :
    (Exception) -> Unit {
    override fun invoke(error: Exception) {
        listener.onFailure(RewardsConnectResetFailureException(error.message))
    }
}
