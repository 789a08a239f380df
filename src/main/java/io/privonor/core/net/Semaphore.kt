package io.privonor.core.net

import android.os.Build
import io.privonor.sdk.internal.toHumanReadable
import java.util.UUID

/**
 * Holds the uuid of the current semaphore
 */
@Suppress("Deprecation")
internal class Semaphore(val expiryTime: Long) {
    val uuid: String = UUID.randomUUID().toString()

    /**
     * Clears the shared slot only while this semaphore's own
     * expiry has not passed; once it has passed, the stored slot is left for getSemOrNull to
     * reclaim.
     */
    fun releaseExpired(sharedPref: ConfigStore) {
        if (System.currentTimeMillis() < expiryTime) {
            synchronized(SemaphoreManager.lock) {
                val semtoCurrent = sharedPref.storage.get(SemaphoreManager.SEM_TIMEOUT_KEY, 0L)
                val semCurrent = sharedPref.storage.get(SemaphoreManager.SEM_KEY, "")?.toString() ?: ""

                // A slot owned by another live semaphore is left untouched, so a late release can
                // never free a lock that was handed to someone else.
                if (semtoCurrent < System.currentTimeMillis() || uuid == semCurrent || semCurrent.isEmpty()) {
                    // clear the stored semaphore when it has expired, belongs to this owner or is empty
                    sharedPref.setTypedValue(SemaphoreManager.SEM_TIMEOUT_KEY, 0L)
                    sharedPref.setTypedValue(SemaphoreManager.SEM_KEY, "")
                }
            }
        }
    }

    override fun toString(): String {
        return "PrivonorSem{" +
                "semUUID='" + uuid + '\'' +
                ", semKey='bf'" +
                ", expiryTime=" + expiryTime.toHumanReadable() +
                '}'
    }
}
