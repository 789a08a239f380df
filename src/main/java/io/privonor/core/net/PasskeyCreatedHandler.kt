/*
 * Takes a newly created PasskeyData, logs its UUID under the passkey tag and stores it on the
 * shared passkey holder. Any other value throws on the cast.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyData

internal class PasskeyCreatedHandler(
    val passkeyHolder: PasskeyDependencies
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        val data = value as PasskeyData
        LoggerHolder.logger.value.trace("A new passkey was successfully created.")
            .withTag(LogTags.PASSKEY)
            .withData("RewardsConnectUUID" to data.uuid)
            .log()
        passkeyHolder.passkeyHolder.passkeyData = data
    }
}
