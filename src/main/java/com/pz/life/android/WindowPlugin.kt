/*
 * Controls how the host activity's window shows the status and navigation bars, and reports their
 * sizes in pixels. The size getters read live window insets from the WindowManager on API 35 and
 * later. When those are missing they fall back to framework dimension resources looked up by name,
 * and 0 means nothing was found. Methods that change the window post their work with
 * runOnUiThread, while the getters run on the caller's thread. When DeviceInfoPlugin.isTablet is
 * true, setUpSystemBars keeps the bars hidden; otherwise the bars stay visible over transparent or
 * resource-coloured backgrounds.
 */
package com.pz.life.android

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.pz.life.android.plugin.R

object WindowPlugin : UnityPlugin() {
  @SuppressLint("DiscouragedApi", "InternalInsetResource")
  private fun getDimensionPixelSize(context: Context, name: String): Int {
    val resources = context.resources
    // getIdentifier returns 0 when no framework dimen has this name, so a result of 0 also means
    // "size unknown" to every caller.
    val resId = resources.getIdentifier(name, "dimen", "android")
    return if (resId > 0) resources.getDimensionPixelSize(resId) else 0
  }

  private fun getNavigationBarHeightLegacy(): Int {
    return getDimensionPixelSize(context, "navigation_bar_height")
  }

  private fun getStatusBarHeightLegacy(): Int {
    return getDimensionPixelSize(activity, "status_bar_height")
  }

  private fun getWindow(): Window {
    return activity.window
  }

  private fun getWindowManager(): WindowManager {
    return activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  }

  private fun hideSystemBars(activity: Activity) {
    val windowInsetsController =
      WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    // The listener runs on every insets dispatch, so bars that become visible again are hidden on
    // the next dispatch. Passing the insets on to ViewCompat.onApplyWindowInsets keeps the view's
    // default insets handling.
    ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
      if (
        insets.isVisible(WindowInsetsCompat.Type.navigationBars()) ||
        insets.isVisible(WindowInsetsCompat.Type.statusBars())) {
        windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
      }

      ViewCompat.onApplyWindowInsets(view, insets)
    }
  }

  fun getBottomInsetsHeight(): Int {
    var bottomInsetsHeight = 0

    // Below API 35 this returns 0 without any lookup, and an exception inside the block also
    // leaves 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      try {
        val windowInsets = getWindowManager().currentWindowMetrics.windowInsets

        val systemGestureBottomInsets =
          if (windowInsets.isVisible(android.view.WindowInsets.Type.systemGestures())) {
            windowInsets.getInsets(android.view.WindowInsets.Type.systemGestures()).bottom
          } else {
            0
          }

        val navigationBarBottomInsets =
          if (windowInsets.isVisible(android.view.WindowInsets.Type.navigationBars())) {
            windowInsets.getInsets(android.view.WindowInsets.Type.navigationBars()).bottom
          } else {
            0
          }

        // Gesture insets take priority over navigation bar insets. With gesture 0 and navigation
        // bar 126 the result is 126; with both at 0 the framework navigation_bar_height dimension
        // is used.
        bottomInsetsHeight = if (systemGestureBottomInsets > 0) {
          systemGestureBottomInsets
        } else if (navigationBarBottomInsets > 0) {
          navigationBarBottomInsets
        } else {
          getNavigationBarHeightLegacy()
        }
      } catch (_: Exception) {
      }
    }

    return bottomInsetsHeight
  }

  fun getStatusBarHeight(): Int {
    var statusBarHeight: Int

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      try {
        val windowInsets = getWindowManager().currentWindowMetrics.windowInsets
        val topStatusBarInsets = windowInsets.getInsets(android.view.WindowInsets.Type.statusBars()).top
        // A top inset of 0, an exception, or an API level below 35 all fall back to the framework
        // status_bar_height dimension.
        statusBarHeight = if (topStatusBarInsets > 0) topStatusBarInsets else getStatusBarHeightLegacy()
      } catch (_: Exception) {
        statusBarHeight = getStatusBarHeightLegacy()
      }
    } else {
      statusBarHeight = getStatusBarHeightLegacy()
    }

    return statusBarHeight
  }

  fun setStatusBarStyle(isDarkMode: Boolean) {
    activity.runOnUiThread {
      val windowInsetsController =
        WindowInsetsControllerCompat(getWindow(), getWindow().decorView)

      // A light appearance means dark bar icons, so dark mode turns it off to get light icons. The
      // navigation bar flag is only set from API 30 (R).
      windowInsetsController.isAppearanceLightStatusBars = !isDarkMode

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowInsetsController.isAppearanceLightNavigationBars = !isDarkMode
      }
    }
  }

  fun setUpSystemBars() {
    activity.runOnUiThread {
      if (DeviceInfoPlugin.isTablet(activity)) {
        hideSystemBars(activity)
      } else {
        // Edge-to-edge layout is only requested from API 35; below that level, the bar colours are
        // set directly further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
          // Let the content draw behind the system bars
          WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        }

        val windowInsetsController =
          WindowCompat.getInsetsController(getWindow(), getWindow().decorView)

        windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
          // Window bar colours are only written below API 35, and the navigation bar takes
          // R.color.background from this module's resources.
          getWindow().statusBarColor = Color.TRANSPARENT
          getWindow().navigationBarColor = ContextCompat.getColor(context, R.color.background)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // From API 29 (Q), this turns off the contrast the system would otherwise enforce behind
          // the navigation bar.
          getWindow().isNavigationBarContrastEnforced = false
        }
      }
    }
  }
}
