/*
 * Handles a failed credential creation: it logs the registration's request JSON, its
 * rewards-connect id and the error under the passkey tag, then passes the same error to onFailure.
 */
package io.privonor.foundation

import io.privonor.passkey.PasskeyException

internal class CredentialCreationErrorHandler(
    private val client: DefaultPasskeyClient,
    private val registration: Registration,
    private val onFailure: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(exception: Any?) {
        // Anything other than a PasskeyException, null included, throws ClassCastException here,
        // before logging and before onFailure.
        val error = exception as PasskeyException
        // With no logger, the safe-call chain logs nothing, but onFailure below still runs.
        client.logger?.error("Creating credential failed")
            ?.withTag(LogTags.PASSKEY)
            ?.withData("Request", registration.requestJson)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)
            ?.withError(error)
            ?.log()
        onFailure(error)
    }
}
