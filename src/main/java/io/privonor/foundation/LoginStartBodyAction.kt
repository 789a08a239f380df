/*
 * Writes the wrapped login-start request into a request body as JSON, serialized as
 * LoginStartRequest.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginStartRequest

internal class LoginStartBodyAction(
    private val request: LoginStartRequest,
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(value: Request.BodyBuilder) {
        value.json(
            request,
            LoginStartRequest::class.java,
        )
    }
}
