package io.privonor.core.net

/**
 * Lazy factory that wraps the shared PrivonorCore storage in a StorageStore.
 */
internal object StorageStoreFactory : () -> Any {
    override fun invoke(): Any {
        return StorageStore(PrivonorCore.storage.value)
    }
}
