/*
 * Callback that reads the core storage lazily and wraps it in StorageHolder3.
 */
package io.privonor.core.net

import io.privonor.storage.Storage

object CacheStorageProvider : () -> Any? {
    override fun invoke(): Any? {
        val storage: Storage by PrivonorCore.storage
        return StorageHolder3(storage)
    }
}
