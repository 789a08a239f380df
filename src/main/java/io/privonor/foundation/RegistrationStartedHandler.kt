/*
 * Handles a successful registration start. It logs the decoded Registration's request JSON and
 * rewards-connect id, then starts credential creation. The finish handler and the error handler it
 * creates both carry the same registration and the caller's callbacks.
 */
package io.privonor.foundation

import android.app.Activity

internal class RegistrationStartedHandler(
    private val client: DefaultPasskeyClient,
    private val activity: Activity,
    private val onPasskeyCreated: (Any?) -> Unit,
    private val userId: String?,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // A non-Registration result, null included, throws ClassCastException here, before
        // credential creation starts.
        val registration = result as Registration
        client.logger?.trace("Registration started successfully. Creating credential...")
            ?.withTag(LogTags.PASSKEY)
            ?.withData("Request", registration.requestJson)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)
            ?.log()
        // The finish handler receives userId, which register fills with its rewardsConnectId, and
        // that value is later sent in the finish request.
        DefaultPasskeyClient.startCredentialCreation(
            client,
            activity,
            registration,
            RegistrationFinishHandler(
                client,
                registration,
                onPasskeyCreated,
                userId,
                onSuccess,
                onFailure
            ),
            CredentialCreationErrorHandler(client, registration, onFailure)
        )
    }
}
