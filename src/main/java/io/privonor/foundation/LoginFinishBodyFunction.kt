/*
 * Serializes the login finish request as the JSON body of an HTTP request, using its declared
 * class.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginFinishRequest

internal class LoginFinishBodyFunction(
    private val request: LoginFinishRequest,
) : (Request.BodyBuilder) -> Unit {
    override fun invoke(input: Request.BodyBuilder) {
        input.json(request, LoginFinishRequest::class.java)
    }
}
