/*
 * Reads the app's manifest meta-data. The Bundle is fetched once on first use, and a failed fetch
 * is not retried.
 */
package io.privonor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

internal class ManifestReader(private val context: Context) {

    private val metaData by lazy {
        runCatching {
            (if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )
            } else {
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
            }).metaData
        }.getOrNull()
    }

    /**
     * Both readers fall back to defaultValue when the fetch failed, the app has no meta-data, or
     * the key is missing.
     */
    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean =
        metaData?.getBoolean(key, defaultValue) ?: defaultValue

    fun readString(key: String, defaultValue: String? = null): String? =
        metaData?.getString(key, defaultValue) ?: defaultValue
}
