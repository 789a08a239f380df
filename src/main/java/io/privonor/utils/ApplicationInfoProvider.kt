/*
 * Reads the version name and code from the package manager, returning null when the lookup throws,
 * for example for a package that is not installed.
 */
package io.privonor.utils

import android.content.Context
import android.os.Build

internal class ApplicationInfoProvider(private val context: Context) {

    fun getVersionName(packageName: String = context.packageName): String? = runCatching {
        context.packageManager.getPackageInfo(packageName, 0).versionName
    }

    fun getVersionCode(packageName: String = context.packageName): Long? = runCatching {
        // From API 28 longVersionCode is used, which also carries versionCodeMajor in its upper 32
        // bits; older releases only have the int versionCode, widened here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(packageName, 0).longVersionCode
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
        }
    }

    val currentPackageName: String
        get() = context.packageName
}
