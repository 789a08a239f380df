/*
 * Casts its argument to Request.PostBuilder and sets the body to the stored
 * RegistrationFinishRequest, serialized as JSON.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.RegistrationFinishRequest

class RegistrationFinishPostBuilder(
    private val client: DelayedRequestStep,
    private val request: RegistrationFinishRequest,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val builder = o as Request.PostBuilder
        builder.body {
            json(request, RegistrationFinishRequest::class.java)
        }
    }
}
