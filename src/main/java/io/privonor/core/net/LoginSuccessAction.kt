package io.privonor.core.net

/**
 * Provides [PlaytimeRewardsConnectRegistrationCallback.onSuccess] as
 * a callback action to be executed once the user has been logged in.
 */
class LoginSuccessAction(val callback: PlaytimeRewardsConnectRegistrationCallback) : () -> Unit {
    /**
     * Logs the login first, then forwards success to the registration callback.
     */
    override fun invoke() {
        LoggerHolder.logger.value.debug("User was successfully logged in.").withTag(LogTags.AUTH).log()
        callback.onSuccess()
    }
}
