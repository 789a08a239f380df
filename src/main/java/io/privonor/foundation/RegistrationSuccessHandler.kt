/*
 * Logs a finished registration with the rewards-connect ID and the server message under the
 * REGISTRATION tag, then reports success.
 */
package io.privonor.foundation

internal class RegistrationSuccessHandler(
    private val client: DefaultPasskeyClient,
    private val registration: Registration,
    private val onSuccess: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(message: String) {
        client.logger?.trace("Registration finished successfully.")
            ?.withTag(LogTags.REGISTRATION)
            ?.withData("RewardsConnectUUID", registration.rewardsConnectId)
            ?.withData("Message", message)
            ?.log()

        // The server message is only logged; onSuccess always receives this fixed text instead.
        onSuccess.invoke("User was successfully registered.")
    }
}
