package io.privonor.passkey

import android.app.Activity
import android.content.Context
import androidx.credentials.CredentialManager
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.CredentialRequester
import io.privonor.foundation.DefaultPasskeyClient
import io.privonor.foundation.FoundationClient
import io.privonor.johttp.JoHttp
import io.privonor.logger.JoeLogger

/**
 * Entry point for passkey registration and login. Results arrive only through the supplied
 * callbacks; neither method returns a value.
 */
interface PasskeyClient {
    /**
     * Starts the passkey registration process.
     *
     * Initiates the passkey flow by communicating with the backend to obtain a challenge
     * and then requesting passkey creation from the system.
     *
     * @param activity The [Activity] used to launch the Credential Manager UI.
     * @param userId The RewardsConnect User ID associated with the user.
     * @param advertiserUserId The advertiser-provided ID for the user.
     * @param externalUserId The external ID associated with the user.
     * @param onSuccess Called with a [PasskeyData] object containing the generated UUID.
     * @param onProgress Called with a message during the registration process.
     * @param onError Called when an error occurs during the registration process.
     */
    fun register(
        activity: Activity,
        userId: String? = null,
        advertiserUserId: String? = null,
        externalUserId: String?,
        onSuccess: (PasskeyData) -> Unit,
        onProgress: (String) -> Unit,
        onError: (PasskeyException) -> Unit,
    )

    /**
     * Performs a login using a previously registered passkey.
     *
     * This method begins the login flow by requesting a challenge from the backend
     * and then initiating the passkey authentication process with the system.
     *
     * @param activity The [Activity] used to display the passkey UI.
     * @param userId The RewardsConnect User ID associated with the user.
     * @param advertiserUserId The advertiser-provided ID for the user.
     * @param externalUserId The external ID associated with the user.
     * @param sessionId The existing session ID, if re-authenticating.
     * @param onSuccess Called with a [LoginFinish] object containing a message and the RewardsConnect ID.
     * @param onError Called when an error occurs during the login process.
     */
    fun login(
        activity: Activity,
        userId: String? = null,
        advertiserUserId: String? = null,
        externalUserId: String? = null,
        sessionId: String? = null,
        onSuccess: (LoginFinish) -> Unit,
        onError: (PasskeyException) -> Unit,
    )

    /**
     * Factory access so callers depend only on the interface.
     */
    companion object {

        // Builds the default implementation. The logger may be null, and the same value is handed
        // to both the client and the foundation client.
        fun create(
            context: Context,
            executorScope: JoExecutorScope,
            joHttp: JoHttp,
            logger: JoeLogger?,
        ): PasskeyClient {
            // Every call builds a new client with its own FoundationClient and
            // CredentialRequester, so clients share nothing but the passed executor scope, HTTP
            // client and logger. The Credential Manager is created from the given context.
            return DefaultPasskeyClient(
                executorScope = executorScope,
                foundationClient = FoundationClient(
                    joHttp = joHttp,
                    logger = logger,
                ),
                credentialRequester = CredentialRequester(
                    credentialManager = CredentialManager.create(context),
                ),
                logger = logger,
            )
        }
    }
}
