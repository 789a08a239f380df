/*
 * Implements the PasskeyClient login and register flows. Each flow first posts a start request to
 * the rewards-connect passkey API through a johttp Call with exponential retry. For registration,
 * the success path reaches RegistrationStartedHandler, which calls startCredentialCreation in the
 * companion; startCredentialFetch serves the login side. Both companion methods ask the
 * CredentialRequester to run on the executor scope's cpu executor. They wrap its result and error
 * callbacks in one ConditionCheck gate, which also carries the one-second timeout and its cancel
 * action.
 */
package io.privonor.foundation

import android.app.Activity
import android.os.Build
import android.os.CancellationSignal
import io.privonor.executor.JoExecutorScope
import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.logger.JoeLogger
import io.privonor.passkey.PasskeyClient
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginStartRequest
import io.privonor.passkey.api.LoginStartResponse
import io.privonor.passkey.api.RegistrationStartRequest
import io.privonor.passkey.api.RegistrationStartResponse
import io.privonor.utils.Time
import io.privonor.utils.seconds

internal class DefaultPasskeyClient(
    val executorScope: JoExecutorScope,
    val foundationClient: FoundationClient,
    val credentialRequester: CredentialRequester,
    val logger: JoeLogger?
) : PasskeyClient {

    override fun login(
        activity: Activity,
        rewardsConnectId: String?,
        userId: String?,
        advertiserUserId: String?,
        externalUserId: String?,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ) {
        // Below API 28 the flow fails at once with a PasskeyException: no request is sent and
        // onSuccess is never called.
        if (Build.VERSION.SDK_INT < 28) {
            onFailure(PasskeyException("Passkey not supported by Android version."))
            return
        }
        // The success handler keeps rewardsConnectId and advertiserUserId. userId,
        // advertiserUserId and externalUserId go only into the request body built below.
        val successHandler = LoginStartSuccessHandler(
            this,
            activity,
            rewardsConnectId,
            advertiserUserId,
            onSuccess,
            onFailure
        )
        val errorMapper = LoginStartErrorMapper(onFailure)
        val endpoint = foundationClient.lazyV.value
        val body = LoginStartRequest(userId, advertiserUserId, externalUserId)
        val config = LoginStartConfig.instance
        val post = Request.post(
            Request.stringToUrl("https://api.example/v1/rewards-connect/passkey/login/start"),
            LoginStartPost(config, body)
        )
        // On success the ResponseDecoder passes the decoded LoginStartResponse to the success
        // handler. On failure LoginFailureHandler routes the error through LoginStartErrorMapper
        // to onFailure.
        val call = Call(
            endpoint,
            post,
            LoginStartResponse::class.java
        ).onSuccess(
            ResponseDecoder(
                foundationClient,
                successHandler
            )
        )
            .onFailure(LoginFailureHandler(foundationClient, errorMapper))
            .withRetry(RetryPolicy.exponential(3))
        // login returns after enqueue, and the caller hears the outcome only through the handlers
        // attached above.
        call.enqueue()
    }

    override fun register(
        activity: Activity,
        rewardsConnectId: String?,
        userId: String?,
        advertiserUserId: String?,
        onPasskeyCreated: (Any?) -> Unit,
        onSuccess: (Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ) {
        if (Build.VERSION.SDK_INT < 28) {
            onFailure(PasskeyException("Passkey not supported by Android version."))
            return
        }
        // rewardsConnectId fills the handler's userId slot. From there it becomes the userId of
        // the registration finish request, while this method's userId goes only into the start
        // request body.
        val successHandler = RegistrationStartedHandler(
            this,
            activity,
            onPasskeyCreated,
            rewardsConnectId,
            onSuccess,
            onFailure
        )
        val errorHandler = RegistrationStartErrorHandler(onFailure)
        val endpoint = foundationClient.lazyV.value
        val body = RegistrationStartRequest(rewardsConnectId, userId, advertiserUserId)
        // Registration uses EmptyRequestConfig where login uses LoginStartConfig; otherwise the
        // two calls are assembled the same way.
        val config = EmptyRequestConfig.instance
        val post = Request.post(
            Request.stringToUrl("https://api.example/v1/rewards-connect/passkey/registration/start"),
            RegistrationStartPost(config, body)
        )
        val call = Call(
            endpoint,
            post,
            RegistrationStartResponse::class.java
        ).onSuccess(
            RegistrationStartSuccess(
                foundationClient,
                successHandler
            )
        )
            .onFailure(RegistrationStartFailure(foundationClient, errorHandler))
            .withRetry(RetryPolicy.exponential(3))
        call.enqueue()
    }

    companion object {
        /**
         * One second, used as the gate timeout by both startCredentialCreation and
         * startCredentialFetch.
         */
        @JvmField
        val TIMEOUT: Time = seconds(1L)

        @JvmStatic
        fun startCredentialCreation(
            passkeyClient: DefaultPasskeyClient,
            activity: Activity,
            registration: Registration,
            successHandler: RegistrationFinishHandler,
            errorHandler: CredentialCreationErrorHandler
        ) {
            // The same signal goes to the requester and to CancelLoginCallback, so the timeout
            // action is tied to this one request.
            val cancellationSignal = CancellationSignal()
            // The gate is built before the request is launched, so the timeout, result and error
            // paths all share it from the start.
            val gate = ConditionCheck(activity, passkeyClient.executorScope.cpu)
                .withTimeout(
                    TIMEOUT,
                    CancelLoginCallback(cancellationSignal, errorHandler)
                )
            try {
                // Both callbacks hold the same gate, so a result or error reaches the handlers
                // only by passing through it.
                val onResult = ConditionalCallback(gate, successHandler)
                val onError = ConditionalPasskeyCallback(gate, errorHandler)
                passkeyClient.credentialRequester.createCredential(
                    activity,
                    registration.requestJson,
                    passkeyClient.executorScope.cpu,
                    cancellationSignal,
                    onResult,
                    ExceptionForwarder(onError)
                )
            } catch (e: Exception) {
                // A launch exception is reported only while the gate is still pending. This keeps
                // errorHandler from firing for a request the gate has already settled, for example
                // by timeout.
                if (gate.isPending()) {
                    errorHandler(
                        PasskeyException("Unexpected error while launching credential flow.", e)
                    )
                }
            }
        }

        @JvmStatic
        fun startCredentialFetch(
            passkeyClient: DefaultPasskeyClient,
            activity: Activity,
            loginOffer: LoginOffer,
            successHandler: CredentialFetchedHandler,
            errorHandler: CredentialFailureHandler
        ) {
            val cancellationSignal = CancellationSignal()
            // Mirrors startCredentialCreation, but calls getCredential with the login offer's JSON
            // and forwards errors through a PasskeyErrorForwarder.
            val gate = ConditionCheck(activity, passkeyClient.executorScope.cpu)
                .withTimeout(
                    TIMEOUT,
                    CancelLoginCallback(cancellationSignal, errorHandler)
                )
            try {
                val onResult = ConditionalCallback(gate, successHandler)
                val onError = ConditionalPasskeyCallback(gate, errorHandler)
                passkeyClient.credentialRequester.getCredential(
                    activity,
                    loginOffer.requestJson,
                    passkeyClient.executorScope.cpu,
                    cancellationSignal,
                    onResult,
                    PasskeyErrorForwarder(onError)
                )
            } catch (e: Exception) {
                if (gate.isPending()) {
                    errorHandler(
                        PasskeyException("Unexpected error while launching credential flow.", e)
                    )
                }
            }
        }
    }
}
