/*
 * Groups the passkey client, config store and passkey data holder so they are injected together.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyClient

internal class PasskeyDependencies(
    val passkey: PasskeyClient,
    val sharedPreferenceRepository: PlaytimeConfigStore,
    val passkeyHolder: PasskeyDataHolder
)
