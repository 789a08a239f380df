/*
 * Handles a successful registration start. It traces the call when a logger exists, then maps the
 * response's options JSON, connect id, app name and session id into a Registration for the
 * handler.
 */
package io.privonor.foundation

import io.privonor.johttp.Response
import io.privonor.passkey.api.RegistrationStartResponse

internal class RegistrationStartSuccess(
    private val client: FoundationClient,
    private val onSuccess: RegistrationStartedHandler
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        client.logger?.trace("Successfully called registration start")?.withTag(REGISTRATION_TAG, TAG)?.log()
        // Throws if the body has any other type.
        val responseBody = response.body as RegistrationStartResponse
        onSuccess.invoke(
            Registration(
                idData = responseBody.options.requestJson, connectId = responseBody.rewardsConnectId,
                sdkAppName = responseBody.sdkAppName, sessionId = responseBody.sessionId
            )
        )
    }
}
