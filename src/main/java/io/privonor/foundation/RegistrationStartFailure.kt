/*
 * Logs a registration-start warning with the HTTP error when a logger is set, then passes the
 * error on to the handler in either case.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class RegistrationStartFailure(
    private val client: FoundationClient,
    private val onFailure: RegistrationStartErrorHandler
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        client.logger?.warn("Registration start failed")?.withTag(REGISTRATION_TAG, TAG)?.withError(error)?.log()
        onFailure.invoke(error)
    }
}
