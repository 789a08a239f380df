/*
 * Runs once login start returns an offer. It logs the offer's request JSON and asks the client to
 * fetch a credential in the given activity. A successful fetch goes to CredentialFetchedHandler,
 * which calls login finish. A failed fetch goes to CredentialFailureHandler. Both paths end in the
 * same onSuccess and onFailure callbacks.
 */
package io.privonor.foundation

import android.app.Activity
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyException

internal class LoginStartSuccessHandler(
    private val client: DefaultPasskeyClient,
    private val activity: Activity,
    private val rpId: String?,
    private val origin: String,
    private val onSuccess: (LoginFinish) -> Unit,
    private val onFailure: (PasskeyException) -> Unit
) : (LoginOffer) -> Unit {

    override fun invoke(loginOffer: LoginOffer) {
        client.logger?.trace("Login started successfully. Getting credential...")
            ?.withTag(LogTags.LOGIN)
            ?.withData("Request", loginOffer.requestJson)
            ?.log()

        // rpId is passed as the SDK-hash header value, and origin is passed as the rpName of the
        // finish request.
        client.getCredential(
            activity,
            loginOffer,
            CredentialFetchedHandler(
                client = client,
                sdkHash = rpId,
                rpName = origin,
                loginOffer = loginOffer,
                onSuccess = onSuccess,
                onFailure = onFailure
            ),
            CredentialFailureHandler(client, loginOffer, onFailure)
        )
    }
}
