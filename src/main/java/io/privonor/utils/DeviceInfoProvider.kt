/*
 * Each getter reads Build or the default Locale on every access, so a changed default locale shows
 * up on the next read.
 */
package io.privonor.utils

import android.os.Build
import java.util.Locale

internal class DeviceInfoProvider {

    val androidSDKVersion: Int
        get() = Build.VERSION.SDK_INT

    val deviceModel: String
        get() = Build.MODEL

    val deviceName: String
        get() = Build.DEVICE

    val language: String
        get() = Locale.getDefault().language

    val OSVersion: String
        get() = Build.VERSION.RELEASE
}
