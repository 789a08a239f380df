package io.privonor.johttp

import java.util.concurrent.RejectedExecutionException

/**
 * Lambda-based rejection handler for executor rejections.
 *
 * Handles cases where the execution delivery task cannot be scheduled
 * due to executor capacity limits or shutdown states.
 */
internal class RejectedDelivery(
    private val onError: ((HttpError) -> Unit)?,
    private val error: RejectedExecutionException,
    private val call: Call<*>
) : () -> Unit {

    override fun invoke() {
        // The rejection is wrapped as Unknown, which the default predicate treats as retryable.
        onError?.invoke(HttpError.Unknown(error))
        call.clear()
    }
}
