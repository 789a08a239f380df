package io.privonor.core.net

import io.privonor.storage.Storage

internal class FullAppListState(private val storage: Storage) {
    /**
     * Whether the full app list has already been sent; initialised from storage.
     */
    var fullAppListSent: Boolean = storage.get("full-app-list-sent_state", false)
}
