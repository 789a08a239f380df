/*
 * Success callback for registration that ignores its result argument, logs a debug entry tagged
 * rewardsConnect, then notifies the callback.
 */
package io.privonor.core.net

internal class RegistrationSuccessHandler(
    private val registrationState: PasskeyDependencies,
    private val successCallback: RewardsConnectRegistrationCallback
): (Any?) -> Unit {
    override fun invoke(result: Any?) {
        LoggerHolder.logger.value.debug("User was successfully registered.")
            .withTag(LogTags.rewardsConnect)
            .withData(
                "RewardsConnectUUID" to registrationState.passkeyHolder.passkeyData?.uuid
            )
            .log()

        successCallback.onSuccess()
    }
}
