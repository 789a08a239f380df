/*
 * Holds the given Storage and reads its iaf entry, default false, when built.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class AuthenticationFinishedHolder(private val storage: Storage) {
    init {
        storage.get("iaf", false)
    }
}
