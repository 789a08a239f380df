/*
 * Runs once a passkey has been created. It takes the registration response JSON, tells the caller
 * through onPasskeyCreated, then posts the JSON with the registration's rewards-connect id and
 * session id to the registration finish endpoint. The call retries exponentially. Success goes
 * through RegistrationFinishSuccessHandler to RegistrationSuccessHandler and onSuccess. Failure
 * goes through RegistrationFinishFailureHandler and RegistrationFinishErrorMapper to onFailure.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.passkey.PasskeyData
import io.privonor.passkey.api.RegisterFinishResponse
import io.privonor.passkey.api.RegistrationFinishRequest
import io.privonor.utils.joshi.RawJson

internal class RegistrationFinishHandler(
    private val client: DefaultPasskeyClient,
    private val registration: Registration,
    private val onPasskeyCreated: (Any?) -> Unit,
    private val userId: String?,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit
) : (Any?) -> Unit {

    override fun invoke(credentialResponse: Any?) {
        // A non-String argument, null included, throws ClassCastException here, before anything is
        // logged, reported or sent.
        val responseJson = credentialResponse as String
        client.logger?.trace("Credential was created successfully. Calling Registration finish...")
            ?.withTag(LogTags.PASSKEY)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)
            ?.withData("ResponseJson", responseJson)
            ?.log()
        // onPasskeyCreated fires before the finish request is even built, so the caller hears of
        // the new passkey even if finishing later fails.
        onPasskeyCreated(PasskeyData(registration.rewardsConnectId))
        val api = client.foundationClient
        val successHandler = RegistrationSuccessHandler(client, registration, onSuccess)
        val registerFinishFailureHandler = RegistrationFinishErrorMapper(onFailure)
        val endpoint = api.lazyV.value
        val rewardsConnectUUID = registration.rewardsConnectId
        val sessionId = registration.sessionId
        // The response is wrapped in RawJson rather than placed in the payload as a plain String.
        val rawResponseJson = RawJson(responseJson)
        // When the chain starts in DefaultPasskeyClient.register, userId here holds that call's
        // rewardsConnectId, passed along by RegistrationStartedHandler.
        val payload = RegistrationFinishRequest(
            rewardsConnectUUID,
            sessionId,
            rawResponseJson,
            userId
        )
        val postRequest = Request.post(
            Request.stringToUrl("https://api.example/v1/rewards-connect/passkey/registration/finish"),
            RegistrationFinishPostBuilder(
                NoOpRequestAction.instance,
                payload
            )
        )
        // No request action is applied to this post, unlike the start calls, which take a config
        // object.
        val call = Call(endpoint, postRequest, RegisterFinishResponse::class.java)
            .onSuccess(RegistrationFinishSuccessHandler(api, successHandler))
            .onFailure(RegistrationFinishFailureHandler(api, registerFinishFailureHandler))
            .withRetry(RetryPolicy.exponential(3))
        call.enqueue()
    }
}
