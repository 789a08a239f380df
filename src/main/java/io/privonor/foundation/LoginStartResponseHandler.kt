/*
 * On a successful login-start response, logs a trace and casts the body to LoginStartResponse. It
 * then passes the response's public-key options and session ID to the callback as a LoginOffer.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.api.LoginStartResponse

internal class LoginStartResponseHandler(
    private val context: FoundationClient,
    private val callback: LoginStartSuccessHandler,
) : (Response) -> Unit {
    override fun invoke(value: Response) {
        context.logger?.trace("Successfully called login start")?.withTag(LogTags.tagName, LogTags.tagValue)?.log()
        val body = value.body as LoginStartResponse
        callback.invoke(LoginOffer(body.options.publicKey, body.sessionId))
    }
}
