package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared-prefs flag carrying the last-known crash report delivery setting,
 * read by [CrashReportUploadWorker] before each delivery attempt.
 */
object CrashReportDeliverySettings {
    /** SharedPreferences key carrying the last-known delivery-enabled bit. */
    const val PREF_ENABLED_KEY: String = "wm_delivery_enabled"

    /** Persist [enabled] for later delivery attempts. */
    fun setEnabled(
        context: Context,
        enabled: Boolean,
    ) {
        // A failed write is non-critical; swallow instead of propagating.
        runCatching {
            // apply() writes asynchronously, so a write error after this point is never seen by
            // runCatching.
            getPreferences(context)
                .edit()
                .putBoolean(PREF_ENABLED_KEY, enabled)
                .apply()
        }
    }

    /**
     * @return the last persisted value, or `null` if none has been stored yet or
     * it could not be read — see [CrashReportUploadWorker.doWork].
     */
    fun getEnabled(context: Context): Boolean? =
        // A read failure returns null, which falls into the "config not yet known" branch.
        runCatching {
            val prefs = getPreferences(context)
            // Checking contains first keeps "never stored" (null) apart from a stored false, which
            // getBoolean's default could not.
            if (prefs.contains(PREF_ENABLED_KEY)) {
                prefs.getBoolean(PREF_ENABLED_KEY, false)
            } else {
                null
            }
        }.getOrNull()

    /**
     * Fixed file name, private to the app; both the setter and getter must use this same file.
     */
    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            "moloco_crash_reporting",
            Context.MODE_PRIVATE,
        )
}
