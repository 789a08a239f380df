package io.privonor.core.net

/**
 * Creates a [PasskeyDataHolder] backed by the shared storage.
 */
internal object StoragePasskeyFactory : () -> PasskeyDataHolder {
    /**
     * Each call builds a new holder over the shared storage.
     */
    override fun invoke(): PasskeyDataHolder = PasskeyDataHolder(PrivonorCore.storage.value)
}
