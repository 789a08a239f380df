/*
 * Turns an HTTP error into an HttpFailure and passes it to the batch-send failure handler.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class ErrorWrapper(private val callback: BatchSendFailureHandler) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        callback.invoke(HttpFailure(error = error))
    }
}
