/*
 * Holds passkey data read once from the rcp entry; later assignments stay in memory.
 */
package io.privonor.core.net

import io.privonor.passkey.PasskeyData
import io.privonor.storage.Storage

internal class PasskeyDataHolder(private val storage: Storage) {
    var passkeyData: PasskeyData? =
        storage.getObject("rcp", PasskeyData::class.java, false)
}
