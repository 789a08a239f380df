/*
 * Logs a finished login with the server's message under the LOGIN tag, then passes the same
 * LoginFinish to onSuccess unchanged.
 */
package io.privonor.foundation

import io.privonor.passkey.LoginFinish

internal class LoginFinishSuccessHandler(
    private val client: DefaultPasskeyClient,
    private val onSuccess: (LoginFinish) -> Unit
) : (LoginFinish) -> Unit {

    override fun invoke(finish: LoginFinish) {
        client.logger?.trace("Login finished successfully.")
            ?.withTag(LogTags.LOGIN)
            ?.withData("Message", finish.message)
            ?.log()

        onSuccess.invoke(finish)
    }
}
