package io.privonor.core.net

import android.app.Activity

/**
 * Fallback handler for passkey registration.
 *
 * This class serves as a fallback mechanism for registering a passkey if existing login fails.
 * It encapsulates the necessary functions to register the user.
 *
 * @property passkeyHelper Dependencies required for passkey operations.
 * @property activity The activity used for UI interactions during registration.
 * @property userId The unique identifier for the user.
 * @property userName The display name for the user.
 * @property callback Callback to handle registration success and failure.
 */
private class PasskeyRegistrationFallback(
    private val passkeyHelper: PasskeyDependencies,
    private val activity: Activity,
    private val userId: String,
    private val userName: String,
    private val callback: RewardsConnectRegistrationCallback
) : (Exception) -> Unit {

    /**
     * The login error is logged at trace level and then dropped; only registration results reach
     * the callback.
     */
    override fun invoke(loginError: Exception) {
        LogHelper.report(
            Logging.logger.trace("User login attempt failed. Falling back to registration..."),
            arrayOf(LogTags.PASSKEY),
            loginError
        )
        val existingPasskey = passkeyHelper.passkeyHolder.passkeyData
        // Passes the uuid of any stored passkey, which is null when none is stored. Success and
        // failure are reported only through the given callback.
        passkeyHelper.passkey.register(
            activity,
            userId,
            userName,
            existingPasskey?.uuid,
            PasskeyCreatedHandler(passkeyHelper),
            RegistrationSuccessHandler(registrationState = passkeyHelper, successCallback = callback),
            RegistrationFailureHandler(callback = callback)
        )
    }
}
