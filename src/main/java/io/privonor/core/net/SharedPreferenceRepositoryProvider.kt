package io.privonor.core.net

/**
 * Returns the shared [PlaytimeConfigStore], creating it from [PrivonorCore.storage] on first use.
 */
internal object SharedPreferenceRepositoryProvider : () -> PlaytimeConfigStore {
    override fun invoke(): PlaytimeConfigStore {
        val storage = PrivonorCore.storage.value
        // getInstance returns the shared store for this storage.
        return PlaytimeConfigStore.getInstance(storage)
    }
}
