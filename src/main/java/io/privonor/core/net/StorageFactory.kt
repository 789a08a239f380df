/*
 * Builds a new StorageHolder4 around the core storage value on every call.
 */
package io.privonor.core.net

internal object StorageFactory : Function0<StorageHolder4> {
    override fun invoke(): StorageHolder4 {
        return StorageHolder4(PrivonorCore.storage.value)
    }
}
