/*
 * Continues login after a credential is fetched. It logs the credential response JSON, then POSTs
 * that JSON to the login-finish endpoint with the offer's session ID and rpName. On success,
 * LoginFinishResponseHandler hands the result to LoginFinishSuccessHandler, which logs it and
 * calls onSuccess. On HTTP failure, LoginFinishErrorMapper wraps the error in a PasskeyException
 * for onFailure. The call is queued asynchronously with an exponential retry policy.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.Request
import io.privonor.johttp.RetryPolicy
import io.privonor.johttp.withHeader
import io.privonor.passkey.LoginFinish
import io.privonor.passkey.PasskeyException
import io.privonor.passkey.api.LoginFinishRequest
import io.privonor.passkey.api.LoginFinishResponse
import io.privonor.utils.joshi.RawJson

internal class CredentialFetchedHandler(
    private val client: DefaultPasskeyClient,
    private val sdkHash: String?,
    private val rpName: String,
    private val loginOffer: LoginOffer,
    private val onSuccess: (LoginFinish) -> Unit,
    private val onFailure: (PasskeyException) -> Unit
) : (String) -> Unit {

    override fun invoke(response: String) {
        client.logger?.trace("Credential was fetched successfully. Calling Login finish...")
            ?.withTag(LogTags.LOGIN)
            ?.withData("ResponseJson", response)
            ?.log()

        val foundation = client.foundation
        val loginFinishHandler = LoginFinishSuccessHandler(client, onSuccess)
        val errorHandler = LoginFinishErrorMapper(onFailure)
        val http = foundation.http.value

        val post = Request.post(
            Request.stringToUrl("https://api.example/v1/rewards-connect/passkey/login/finish"),
            LoginFinishPostFunction(
                NoOpPostBuilder,
                LoginFinishRequest(loginOffer.sessionId, rpName, RawJson(response))
            )
        )
        // The SDK-hash header is added only when sdkHash is non-null; otherwise the plain post is
        // sent.
        val request = sdkHash?.let { post.withHeader("Privonor-SDKHash", it) } ?: post

        Call(http, request, LoginFinishResponse::class.java)
            .onSuccess(LoginFinishResponseHandler(foundation, loginFinishHandler))
            .onFailure(LoginFinishErrorHandler(foundation, errorHandler))
            .withRetry(RetryPolicy.exponential(3))
            .enqueue()
    }
}
