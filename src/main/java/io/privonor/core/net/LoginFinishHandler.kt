/*
 * Casts the value to LoginFinish, which throws on other types, then runs the action.
 */
package io.privonor.core.net

import io.privonor.passkey.LoginFinish

internal class LoginFinishHandler(
    val action: LoginSuccessAction
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        value as LoginFinish
        action()
    }
}
