/*
 * Reads device identifiers. The advertising ID and the App Set ID are fetched off the main thread
 * and delivered through a StringCallback, while the Android ID is read synchronously. Each
 * asynchronous path logs failures and reports null instead of throwing. The ad ID callback runs on
 * an IO worker thread. The App Set ID listeners, which are registered without an executor, run on
 * the main thread.
 */
package com.pz.life.android

import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused")
internal object SecurityPlugin : UnityPlugin() {

    @Throws(GooglePlayServicesRepairableException::class)
    private fun getAdIdInternal(): String? {
        // IO, availability and not-available errors are swallowed and yield null. A repairable
        // error propagates to getAdId's catch, which logs it and also reports null.
        var advertisingIdInfo: AdvertisingIdClient.Info? = null
        try {
            // Blocking call, which is why getAdId runs it on the IO dispatcher.
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (_: IOException) {
        } catch (_: GooglePlayServicesAvailabilityException) {
        } catch (_: GooglePlayServicesNotAvailableException) {
        }
        // Null when the lookup failed, and the returned ID itself may also be null.
        return advertisingIdInfo?.id
    }

    fun getAdId(callback: StringCallback) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val adId = getAdIdInternal()
                callback.onString(adId)
            } catch (e: Exception) {
                logError { "Failed to get Ad ID: ${e.message}" }
                callback.onString(null)
            }
        }
    }

    /**
     * Read from secure settings on every access, without caching, and may be null.
     */
    val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getAppSetId(callback: StringCallback) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val client = AppSet.getClient(application)
                val appSetIdInfo = client.appSetIdInfo
                // A failed task reports a null ID through the callback; the catch covers only
                // synchronous errors.
                appSetIdInfo.addOnSuccessListener { info -> callback.onString(info.id) }
                    .addOnFailureListener { e ->
                        logError { "Failed to get App Set ID: ${e.message}" }
                        callback.onString(null)
                    }
            } catch (e: Exception) {
                logError { "Failed to get App Set ID: ${e.message}" }
                callback.onString(null)
            }
        }
    }
}
