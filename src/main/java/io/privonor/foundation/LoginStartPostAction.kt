/*
 * Configures a POST request by setting its body to the JSON login-start request, then applies the
 * given empty builder action.
 */
package io.privonor.foundation

import io.privonor.johttp.Request
import io.privonor.passkey.api.LoginStartRequest

internal class LoginStartPostAction(
    private val emptyAction: EmptyPostBuilderAction,
    private val request: LoginStartRequest,
) : (Request.PostBuilder) -> Unit {
    override fun invoke(value: Request.PostBuilder) {
        value.body(LoginStartBodyAction(request))
        emptyAction.invoke(value)
    }
}
