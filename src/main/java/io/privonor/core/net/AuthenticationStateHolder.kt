/*
 * Seeds the authenticated flag from stored iua, default false; assignments stay in memory.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

internal class AuthenticationStateHolder(private val storage: Storage) {
    var authenticated: Boolean = storage.get("iua", false)
}
