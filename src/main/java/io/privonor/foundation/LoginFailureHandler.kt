/*
 * Logs a warning tagged for login, with the HTTP error attached, when a logger exists, then
 * forwards the error to the mapper.
 */
package io.privonor.foundation

import io.privonor.johttp.HttpError

internal class LoginFailureHandler(
    private val client: FoundationClient,
    private val onFailure: LoginStartErrorMapper
) : (HttpError) -> Unit {
    override fun invoke(error: HttpError) {
        client.logger?.warn("Login start failed")?.withTag(LOGIN_TAG, TAG)?.withError(error)?.log()
        onFailure.invoke(error)
    }
}
