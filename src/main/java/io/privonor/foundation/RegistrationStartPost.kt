/*
 * Configures the registration start POST: it sets the JSON body from the request, then applies the
 * extra configuration, which can still adjust the builder.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationStartRequest

internal class RegistrationStartPost(
    private val noOpConfig: (Request.PostBuilder) -> Unit,
    private val request: RegistrationStartRequest
) :
    (Request.PostBuilder) -> Unit {
    override fun invoke(builder: Request.PostBuilder) {
        builder.body(RegistrationStartBody(request))
        noOpConfig.invoke(builder)
    }
}
