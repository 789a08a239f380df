/*
 * Wraps each HttpError in an HttpFailure and passes it to the consumer.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class HttpErrorMapper(
    private val consumer: (HttpFailure) -> Unit
) : (HttpError) -> Unit {

    override fun invoke(error: HttpError) {
        consumer.invoke(HttpFailure(error))
    }
}
