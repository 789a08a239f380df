/*
 * Supplies the Play services advertising id, cached in memory and seeded from Storage.
 * retrieveAdvertisingId queries AdvertisingIdClient and, when an id comes back, stores it and
 * updates the cache on a CPU task. getAdvertisingId returns the cache or blocks on a fresh fetch,
 * while refreshAdvertisingId starts a background fetch without waiting.
 */
package io.privonor.utils

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.privonor.executor.JoExecutorScope
import io.privonor.logger.LogConfig
import io.privonor.logger.logErrorIfNotIgnored
import io.privonor.logger.trace
import io.privonor.storage.Storage

internal class GooglePlayServicesDataProvider(
    private val context: Context,
    private val storage: Storage,
    private val executor: JoExecutorScope,
    private val logConfig: LogConfig? = null,
) {

    private var refreshed: Boolean = false

    /**
     * Volatile because the CPU task writes it while any thread may read it.
     */
    @Volatile
    var cachedAdvertisingId: String? = storage.get(
        "io.privonor.GOOGLE_ADVERTISER_ID"
    )
        private set

    @androidx.annotation.WorkerThread
    fun fetchAdvertisingId(
        timeout: Time = DEFAULT_TIMEOUT,
    ): String? = executor.ioWithTimeoutBlocking(timeout) {
        retrieveAdvertisingId()
    }.getOrNull()

    @androidx.annotation.AnyThread
    fun getAdvertisingId(timeout: Time = DEFAULT_TIMEOUT): String? =
        cachedAdvertisingId ?: fetchAdvertisingId(timeout)

    @androidx.annotation.AnyThread
    fun refreshAdvertisingId(force: Boolean = false, timeout: Time = DEFAULT_TIMEOUT) {
        // After the first call on an instance, refreshes are skipped unless force is set.
        if (refreshed && !force) {
            return
        }

        refreshed = true
        trace(logConfig, "Refreshing advertising id")?.log()

        executor.ioWithTimeout(timeout) {
            retrieveAdvertisingId()
        }
    }

    private fun retrieveAdvertisingId(): String? {
        val id = try {
            trace(logConfig, "Requesting GPS ad id")?.log()
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            logConfig?.let { config ->
                config.logger?.logErrorIfNotIgnored(e, emptyList(), config.logTag)
            }
            null
        }

        if (id != null) {
            trace(logConfig, "Received GPS ad id")?.withData(
                "NewValue" to id,
            )?.log()

            executor.cpu {
                storage.set("io.privonor.GOOGLE_ADVERTISER_ID", id)
                cachedAdvertisingId = id
            }
        }

        return id
    }

    companion object {

        private val DEFAULT_TIMEOUT: Time = seconds(3)
    }
}
