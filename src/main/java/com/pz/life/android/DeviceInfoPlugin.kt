/*
 * Singleton exposing device and display queries, with @Keep members preserved by name for callers
 * outside Kotlin. Screen queries read the activity and context inherited from UnityPlugin, while
 * build checks read android.os.Build directly. isTablet combines the smallest screen width with an
 * exclusion list of phone models, and setUpOrientation uses it to lock landscape on tablets and
 * portrait otherwise.
 */
package com.pz.life.android

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build

import androidx.annotation.Keep

internal object DeviceInfoPlugin : UnityPlugin() {
  private const val MIN_TABLET_WIDTH_DP = 600

  @Keep
  @Suppress("ktlint:standard:property-naming")
  var batteryTemperature = -1f

  @Keep
  fun workaroundInit(callback: CompletionCallback) {
    callback.onComplete()
  }

  @Keep
  fun getInstallSource(): String? = context.getInstallSource()

  @Keep
  fun getModelName(): String = Build.MODEL ?: ""

  @Keep
  fun getSmallestScreenWidthDp(): Int = activity.smallestScreenWidthDp

  @Keep
  fun isDarkModeEnabled(): Boolean =
    activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
      Configuration.UI_MODE_NIGHT_YES

  @Suppress("ktlint:standard:blank-line-before-declaration", "CyclomaticComplexMethod")
  @Keep
  fun isEmulator(): Boolean =
    when {
      Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") -> true
      Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") -> true
      Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") -> true
      Build.MODEL.contains("google_sdk") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for x86") -> true
      Build.MANUFACTURER.contains("Genymotion") -> true
      Build.PRODUCT.contains("sdk_google") ||
        Build.PRODUCT.contains("google_sdk") ||
        Build.PRODUCT.contains("sdk") ||
        Build.PRODUCT.contains("sdk_x86") ||
        Build.PRODUCT.contains("sdk_gphone64_arm64") ||
        Build.PRODUCT.contains("vbox86p") ||
        Build.PRODUCT.contains("emulator") ||
        Build.PRODUCT.contains("simulator") -> true
      else -> false
    }

  @Keep
  fun isTablet(): Boolean = isTablet(activity)

  @Keep
  fun setUpOrientation(activity: Activity) {
    activity.requestedOrientation =
      if (isTablet(activity)) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
      } else {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
      }
  }

  private fun Context.getInstallSource(): String? =
    try {
      val packageManager = packageManager
      val packageName = packageName
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // From API 30 the initiating installer is preferred, falling back to the installing
        // package; either can be null.
        packageManager.getInstallSourceInfo(packageName).let {
          it.initiatingPackageName ?: it.installingPackageName
        }
      } else {
        @Suppress("DEPRECATION") packageManager.getInstallerPackageName(packageName)
      }
    } catch (e: Exception) {
      logWarn { "Failed to get app install source: $e" }
      null
    }

  private val Activity.smallestScreenWidthDp: Int
    get() = resources.configuration.smallestScreenWidthDp

  fun isTablet(activity: Activity): Boolean =
    activity.smallestScreenWidthDp >= MIN_TABLET_WIDTH_DP &&
      getModelName() !in phoneModelsMisreportingTablet
}
