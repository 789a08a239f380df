/*
 * Reads screen, theme, brightness, battery and volume values from Android system services for a
 * given Context; each method stands alone and no state is shared. Every method accepts a null
 * Context. Most return null when the Context or service is missing, and several catch exceptions,
 * log them through TapjoyLog and return null, while getTheme falls back to "light". Screen sizes
 * come from Resources display metrics on API 30 and later, and from the default Display's metrics
 * before that. Ratios from 0 to 1 are rounded to two decimals with BigDecimal HALF_UP.
 */
package com.tapjoy

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

import java.math.BigDecimal
import java.math.RoundingMode

object TJDeviceInfo {
    fun getDeviceScreenLayoutSize(context: Context?): Int? {
        var layout: Int? = null
        val display = context?.resources?.configuration
        try {
            // Masking keeps only the screen size bits, so the result is one of the
            // Configuration.SCREENLAYOUT_SIZE_* values; a null Context gives null.
            layout = display?.screenLayout?.and(Configuration.SCREENLAYOUT_SIZE_MASK)
        } catch (t: Exception) {
            TapjoyLog.d("Error getting screen density/dimensions/layout: $t")
        }
        return layout
    }

    fun getScreenHeight(context: Context?): Int? {
        return try {
            // The height excludes the status bar: a 2400 px display with a 96 px status bar inset
            // reports 2304.
            val winManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsets =
                    winManager.currentWindowMetrics.windowInsets.getInsets(android.view.WindowInsets.Type.statusBars())
                // On API 30 and later, the status bar inset comes from the current window metrics,
                // while the full height comes from Resources display metrics.
                context.resources?.displayMetrics?.heightPixels?.minus(windowInsets.top)
            } else {
                val displayMetrics = DisplayMetrics()
                winManager.defaultDisplay?.getMetrics(displayMetrics)
                // If the status_bar_height lookup throws, the error is swallowed and the full
                // display height is returned.
                try {
                    val resId = context.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
                    if (resId > 0) {
                        displayMetrics.heightPixels -= context.resources?.getDimensionPixelSize(resId) ?: 0
                    }
                } catch (t: Exception) {

                }
                displayMetrics.heightPixels
            }
        } catch (e: Exception) {
            TapjoyLog.d(e.message ?: "")
            null
        }
    }

    fun getScreenDPI(context: android.content.Context?): Int? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From API 30 the density is read from Resources. Earlier versions query the
                // default Display, which needs a WindowManager and otherwise yields null.
                context?.resources?.displayMetrics?.densityDpi
            } else {
                val winManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
                val displayMetrics = DisplayMetrics()
                winManager.defaultDisplay?.getMetrics(displayMetrics)
                displayMetrics.densityDpi
            }
        } catch (e: Exception) {
            TapjoyLog.d(e.message ?: "")
            null
        }
    }

    fun getScreenWidth(context: Context?): Int? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context?.resources?.displayMetrics?.widthPixels
            } else {
                val winManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
                val displayMetrics = DisplayMetrics()
                winManager.defaultDisplay?.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
        } catch (e: Exception) {
            TapjoyLog.d(e.message ?: "")
            null
        }
    }

    fun getTheme(context: Context?): String {
        val uiModeManager = context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        val currentMode = uiModeManager?.nightMode

        // Only MODE_NIGHT_YES gives "dark"; MODE_NIGHT_NO, any other mode, and a null Context or
        // service all give "light".
        return when (currentMode) {
            UiModeManager.MODE_NIGHT_YES -> {
                "dark"
            }
            UiModeManager.MODE_NIGHT_NO -> {
                "light"
            }
            else -> {
                "light"
            }
        }
    }

    fun getBrightness(context: Context?): Float? {
        return try {
            val contentResolver = context?.contentResolver ?: return null
            // SCREEN_BRIGHTNESS is read as an integer and divided by 255, then rounded, so 128
            // gives 0.50196 and then 0.5. Only SettingNotFoundException is caught here, so other
            // exceptions reach the caller.
            val rawBrightness =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255.0f
            BigDecimal(rawBrightness.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
        } catch (e: Settings.SettingNotFoundException) {
            TapjoyLog.d(e.message)
            null
        }
    }

    fun getBatteryLevel(context: Context?): Float? {
        val batteryManager = context?.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager

        // BATTERY_PROPERTY_CAPACITY is a percentage, so 85 becomes 0.85; this method does no
        // rounding and has no exception handling.
        return batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.div(100.0f)
    }

    fun getVolume(context: Context?): Float? {
        return try {
            val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return null
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

            // This is the music stream's volume as a fraction of its maximum: 7 of 15 gives
            // 0.4667, rounded to 0.47. A maximum of 0 makes the float division NaN or infinite,
            // which BigDecimal rejects with an exception, so the method returns null.
            val volume = currentVolume.toFloat() / maxVolume
            BigDecimal(volume.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
        } catch (ex: Exception) {
            TapjoyLog.d("Unable to fetch volume")
            null
        }
    }
}
