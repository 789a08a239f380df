/*
 * Configures a POST by setting the login finish request as its JSON body, then passing the builder
 * to the given api function.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginFinishRequest

internal class LoginFinishPostFunction(
    private val api: NoOpPostBuilder,
    private val request: LoginFinishRequest,
) : (Request.PostBuilder) -> Unit {
    override fun invoke(input: Request.PostBuilder) {
        input.body(LoginFinishBodyFunction(request))
        api(input)
        return
    }
}
