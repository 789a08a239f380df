/*
 * Reads this app's own manifest meta-data bundle once, on first access, and exposes its "wrapper"
 * entry; the Android version decides which getApplicationInfo overload is called.
 */
package io.privonor.core.net

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

internal class ApplicationMetaDataReader(private val context: Context) {
    /**
     * Gives "java" when the key is missing, but null when the app has no meta-data bundle at all.
     */
    val wrapper: String?
        get() = appMetaData?.getString("wrapper", "java")

    val appMetaData: Bundle? by lazy {
        val packageManager: PackageManager = context.packageManager

        val applicationInfo: ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }

        applicationInfo.metaData
    }
}
