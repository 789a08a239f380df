/*
 * Reads and writes one boolean flag in a private SharedPreferences file whose file name and key
 * are the same string.
 */
package com.minolin.tapsdk.storage

import android.content.Context

internal object PreferenceManager {

    private const val USE_HOTH_KEY = "tap-rewards-load-hoth-environment"

    fun getUseHothLegacyPrefs(context: Context): Boolean {
        // Any failure while reading returns false, the same result as when the flag was never
        // saved.
        try {
            return context.getSharedPreferences(USE_HOTH_KEY, Context.MODE_PRIVATE).getBoolean(USE_HOTH_KEY, false)
        } catch (e: Throwable) {
            return false
        }
    }

    fun saveUseHothLegacyPrefs(context: Context, useHoth: Boolean) {
        val sharedPreferences = context.getSharedPreferences(USE_HOTH_KEY, Context.MODE_PRIVATE)
        sharedPreferences.edit()
            .putBoolean(USE_HOTH_KEY, useHoth)
            .apply()
    }
}
