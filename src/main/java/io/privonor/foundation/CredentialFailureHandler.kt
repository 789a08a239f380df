/*
 * Handles a failed credential fetch during login by logging the offer's request JSON and the
 * exception under the LOGIN tag, then passing the same exception to onFailure.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class CredentialFailureHandler(
    private val client: DefaultPasskeyClient,
    private val loginOffer: LoginOffer,
    private val onFailure: (PasskeyException) -> Unit
) : (PasskeyException) -> Unit {

    override fun invoke(error: PasskeyException) {
        // With no logger, the safe-call chain skips logging, but onFailure still runs.
        client.logger?.error("Getting credential failed")
            ?.withTag(LogTags.LOGIN)
            ?.withData("Request", loginOffer.requestJson)
            ?.withError(error)
            ?.log()

        onFailure.invoke(error)
    }
}
