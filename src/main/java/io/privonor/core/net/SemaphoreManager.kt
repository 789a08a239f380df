/*
 * Grants one time-limited slot whose expiry and uuid live in ConfigStore. Under the shared lock,
 * getSemOrNull hands out a new Semaphore when the stored expiry is zero or already past. It
 * returns null while another holder's expiry lies ahead. Semaphore.releaseExpired uses the same
 * lock and keys to clear the slot.
 */
package io.privonor.core.net

internal object SemaphoreManager {
    val lock = Any()

    val semaphoreTag = LogTags.SEMAPHORE

    fun getSemOrNull(sharedPref: ConfigStore): Semaphore? {
        synchronized(lock) {
            val semTimeout = sharedPref.storage.get(SEM_TIMEOUT_KEY, 0L)

            if (semTimeout <= System.currentTimeMillis()) {
                // A non-zero past expiry means a previous holder never released, so the slot is
                // taken over after a warning.
                if (semTimeout != 0L) {
                    val logger by LoggerHolder.lazyLogger
                    logger
                        .warn("SemaphoreManager#getSemOrNull: Previous owner did not release sem.")
                        .withTag(semaphoreTag)
                        .withError(Exception())
                        .log()
                }
                // there is no ongoing process or it has timed out
                val semaphore = Semaphore(System.currentTimeMillis() + 60000)
                // The slot expires 60,000 ms after it is taken, so an unreleased holder blocks
                // others for at most that long.
                sharedPref.setTypedValue(SEM_TIMEOUT_KEY, semaphore.expiryTime)
                sharedPref.setTypedValue(SEM_KEY, semaphore.uuid)

                return semaphore
            } else {
                // ongoing request
                return null
            }
        }
    }

    const val SEM_TIMEOUT_KEY = "semto_bf"
    const val SEM_KEY = "sem_bf"
}
