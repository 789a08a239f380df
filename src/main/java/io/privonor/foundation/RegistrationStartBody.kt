/*
 * Serializes the registration start request as the JSON body, passing its class explicitly as the
 * type to encode.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationStartRequest

internal class RegistrationStartBody(private val request: RegistrationStartRequest) :
    (Request.BodyBuilder) -> Unit {
    override fun invoke(builder: Request.BodyBuilder) {
        builder.json(request, RegistrationStartRequest::class.java)
    }
}
