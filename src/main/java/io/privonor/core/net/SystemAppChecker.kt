package io.privonor.core.net

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Contains the logic for determining if an application is a pre-installed system app.
 */
internal object SystemAppChecker {

    // System, OEM and carrier package prefixes
    val SYSTEM_PACKAGE_PREFIXES = listOf(
        "android.", "androidx.", "com.android.",
        "com.asus.", "com.att.", "com.chrome.", "com.color.", "com.dsi.", "com.dsl.", "com.fingerprints.",
        "com.hicloud.", "com.huawei.", "com.knox.", "com.lenovo.", "com.lge.", "com.lguplus.", "com.mediatek.",
        "com.mi.", "com.monotype.", "com.motorola.", "com.oneplus.", "com.oppo.", "com.osp.", "com.qti.",
        "com.qualcomm.", "com.quicinc.", "com.realme.", "com.samsung.", "com.sec.", "com.skms.",
        "com.sonyericsson.", "com.sonymobile.", "com.swiftkey.", "com.tmobile.", "com.transsion.", "com.uplus.",
        "com.verizon.", "com.vivo.", "com.wapi.", "com.xiaomi.", "de.telekom.", "ohos.media.", "org.codeaurora.",
        "qualcomm.com."
    )

    /**
     * Checks if the app is flagged as a system app
     * or matches a list of known system/OEM package prefixes.
     */
    fun isSystemApp(
        packageManager: PackageManager,
        packageName: String,
        checkPrefixes: Boolean
    ): Boolean {
        // Any exception from the lookup, including a package that is not installed, makes the
        // result false rather than propagating.
        try {
            val appInfo = packageManager.getApplicationInfo(packageName, 0)

            // 1. Flag-based check: FLAG_SYSTEM marks apps installed in the system image
            if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true
            }

            // 2. Prefix-based fallback
            if (checkPrefixes) {
                // The name comes from the returned ApplicationInfo, not the argument, so the
                // prefixes are tested against what the package manager reports.
                val pkg = appInfo.packageName
                for (prefix in SYSTEM_PACKAGE_PREFIXES) {
                    // Each prefix ends with a dot, so "com.sec." matches "com.sec.x" but not
                    // "com.secure".
                    if (pkg.startsWith(prefix)) {
                        return true
                    }
                }
            }

            return false
        } catch (ignored: Exception) {
            // Fallback to false
        }
        return false
    }
}
