/*
 * Serves device facts and stored key-value settings to static callers. Companion functions fetch
 * the shared instance through CommonModule.platformUtils() and forward to private instance
 * methods, which delegate to SharedPreferencesManager or LocaleProvider. Device metadata is built
 * once in a lazily started coroutine. Either init() or the first metadata lookup starts it, and
 * later lookups reuse the finished map. Metadata lookups block the calling thread until that map
 * exists, while several answers are fixed constants rather than queried values.
 */
package com.valritix.android.platformutils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.valritix.android.CommonModule
import com.valritix.android.extensions.getDefaultServer
import com.valritix.android.locale.LocaleProvider
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import com.hr.models.Server
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

@Keep
class PlatformUtils(private val context: Context,
                    private val sharedPreferencesManager: SharedPreferencesManager) {

    companion object {
        /**
         * These are the keys of the clientMetadata map, and nativeGetMetadataValue matches them
         * exactly, so renaming one changes what callers must pass.
         */
        private const val OS = "os"
        private const val OS_VERSION = "os_version"
        private const val DEVICE_ID = "device_id"
        private const val DEVICE_NAME = "device_name"
        private const val DEVICE_MODEL = "device_model"
        private const val DEVICE_MODEL_ID = "device_model_identifier"
        private const val DEVICE_MANUFACTURER = "device_manufacturer"
        private const val BUNDLE_IDENTIFIER = "bundle_identifier"
        private const val CLIENT_VERSION = "client_version"
        private const val LOCALE = "locale"
        private const val TIMEZONE_NAME = "timezone_name"
        private const val UTC_OFFSET = "utc_offset"
        private const val IS_EMULATOR = "emulator"
        /**
         * A missing value comes back as an empty string instead of null.
         */
        @JvmStatic
        @Keep
        fun getUserDefault(key: String) = CommonModule.platformUtils().getUserDefaultForNative(key) ?: ""

        @JvmStatic
        @Keep
        fun getUserDefaultBool(key: String) = CommonModule.platformUtils().getUserDefaultBoolForNative(key)

        @JvmStatic
        @Keep
        fun setUserDefault(key: String, value: String) {
            CommonModule.platformUtils().setUserDefaultForNative(key, value)
        }

        @JvmStatic
        @Keep
        fun setUserDefault(key: String, value: Boolean) {
            CommonModule.platformUtils().setUserDefaultForNative(key, value)
        }

        @JvmStatic
        @Keep
        fun setUserDefaultStringArray(key: String, value: Array<String>) {
            CommonModule.platformUtils().setUserDefaultStringArrayForNative(key, value)
        }

        @JvmStatic
        @Keep
        fun getUserDefaultStringArray(key: String) =
            CommonModule.platformUtils().getUserDefaultStringArrayForNative(key)

        /**
         * Blocks until clientMetadata has been built, starting it if init() has not run yet; an
         * unknown key yields an empty string.
         */
        @JvmStatic
        @Keep
        @Throws(InterruptedException::class)
        fun nativeGetMetadataValue(key: String) =
            CommonModule.platformUtils().getMetadataValueForNative(key)

        /**
         * Reads the stored boolean setting for key via getUserDefaultBoolForNative, the same path
         * as getUserDefaultBool.
         */
        @JvmStatic
        @Keep
        fun nativeGetBoolMetadataValue(key: String) =
            CommonModule.platformUtils().getUserDefaultBoolForNative(key)

        @JvmStatic
        @Keep
        fun nativeGetCountryCode() = CommonModule.platformUtils().getCountryCode()

        /**
         * Locale.US keeps lowercasing independent of the device locale, for example the Turkish
         * dotless i.
         */
        @JvmStatic
        @Keep
        fun nativeGetLowercaseCountryCode() = CommonModule.platformUtils().getCountryCode().lowercase(Locale.US)

        @JvmStatic
        @Keep
        fun nativeGetAdjustId() = CommonModule.platformUtils().getAdjustId()

        /**
         * Returns the Server entry whose server field is "prod" if one exists, else
         * getDefaultServer().server; the saved server preference is not consulted here.
         */
        @JvmStatic
        @Keep
        fun nativeGetServer() =
            Server.values().firstOrNull { it.server == "prod" }?.server ?: getDefaultServer().server

        @JvmStatic
        @Keep
        fun nativeGetSavedServer() = SharedPreferencesModule.sharedPreferencesManager().server.server

        @JvmStatic
        @Keep
        fun nativeIsEmulator() = CommonModule.platformUtils().isEmulator()

        @JvmStatic
        @Keep
        fun nativeIsDebug() = false
    }

    private fun getCountryCode() = LocaleProvider.getPhoneLocaleCountry()

    fun isEmulator(): Boolean {
        return CommonUtils.isEmulator(context)
    }

    /**
     * If building the metadata failed, await rethrows that same failure on every call.
     */
    @Throws(InterruptedException::class)
    private fun getMetadataValueForNative(key: String) = runBlocking { clientMetadata.await()[key] } ?: ""

    private fun getAdjustId(): String {
        return "unavailable"
    }

    private fun getUserDefaultForNative(key: String) = sharedPreferencesManager.getUserDefault(key)

    private fun setUserDefaultForNative(key: String, value: Boolean) =
        sharedPreferencesManager.setUserDefault(key, value)

    private fun getUserDefaultBoolForNative(key: String) = sharedPreferencesManager.getUserDefaultBool(key)

    private fun setUserDefaultStringArrayForNative(key: String, value: Array<String>) =
        sharedPreferencesManager.setUserDefaultStringArray(key, value)

    private fun getUserDefaultStringArrayForNative(key: String) =
        sharedPreferencesManager.getUserDefaultStringArray(key)

    // An empty value removes the stored entry
    private fun setUserDefaultForNative(key: String, value: String) {
        if (value.isEmpty()) {
            sharedPreferencesManager.removeUserDefault(key)
        } else {
            sharedPreferencesManager.setUserDefault(key, value)
        }
    }

    /**
     * On API 26+ it reads Settings.Secure.ANDROID_ID, while older devices suspend on the Firebase
     * instance-ID task, so it needs a coroutine; its one caller is the clientMetadata block.
     */
    @SuppressLint("HardwareIds")
    private suspend fun deviceId(): String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } else {
                @Suppress("DEPRECATION")
                FirebaseInstanceId.getInstance().instanceId.await().id
            }

    /**
     * Joins the first two supported ABIs, so [arm64-v8a, armeabi-v7a, armeabi] gives "arm64-v8a,
     * armeabi-v7a"; fewer than two ABIs gives "Unknown Device".
     */
    private fun deviceModelIdentifier(): String =
            if (Build.SUPPORTED_ABIS.size >= 2) {
                "${Build.SUPPORTED_ABIS.first()}, ${Build.SUPPORTED_ABIS[1]}"
            } else {
                "Unknown Device"
            }

    /**
     * Awaiting starts the lazy job and waits for it, so later blocking lookups return at once;
     * calling it again just returns the cached result.
     */
    suspend fun init() {
        clientMetadata.await()
    }

    /**
     * CoroutineStart.LAZY defers the work until the first await, after which the Deferred holds
     * the map, or the failure, for every later caller; GlobalScope ties it to no lifecycle.
     */
    private val clientMetadata = GlobalScope.async(Dispatchers.Default, CoroutineStart.LAZY) {
        // The timezone is read once, so later zone or DST changes do not reach the cached map.
        val timezone = Calendar.getInstance().timeZone
        // UTC_OFFSET is whole hours truncated toward zero: +5:30 is 19800000 ms, which is 19800 s
        // after /1000 and 5 after /3600, while -3:30 gives -3.
        mapOf(
            DEVICE_ID to deviceId(),
            OS to "android",
            OS_VERSION to Build.VERSION.SDK_INT.toString(),
            DEVICE_NAME to Build.HOST,
            DEVICE_MODEL to Build.MODEL,
            DEVICE_MODEL_ID to deviceModelIdentifier(),
            DEVICE_MANUFACTURER to Build.MANUFACTURER,
            BUNDLE_IDENTIFIER to context.packageName,
            CLIENT_VERSION to "1.49.2",
            LOCALE to LocaleProvider.getPhoneLocaleLanguage(),
            TIMEZONE_NAME to timezone.id,
            UTC_OFFSET to (timezone.getOffset(System.currentTimeMillis()) / 1000 / 3600).toString()
        )
    }
}
