/*
 * Ignores the response content and signals completion by calling the no-argument callback.
 */
package io.privonor.foundation

import io.privonor.johttp.Response

internal class ResponseAckCallback(
    private val callback: () -> Unit
) : (Response) -> Unit {

    override fun invoke(response: Response) {
        callback.invoke()
    }
}
