/*
 * Vertical container laid over an Activity's content. addNotification inserts each view at the top
 * and raises the z counter, and removeNotification lowers the live count, resetting the counter
 * once the last view is gone.
 */
package io.privonor.utils.widget.notification

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

@SuppressLint("ViewConstructor")
class PrivonorNotificationHost(activity: Activity) : LinearLayout(activity) {
    private var zIndex = 1
    private var notificationCount = 0

    val zIndexCounter: Float
        get() = zIndex.toFloat()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        var safeInsetTop = 0
        // The top margin equals the cutout's safe inset, so banners start below it; without
        // attached insets, or before API 28, it stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.window.decorView.rootView.rootWindowInsets?.displayCutout?.let {
                safeInsetTop = it.safeInsetTop
            }
        }

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(0, safeInsetTop, 0, 0)
        }

        orientation = VERTICAL

        isClickable = false
    }

    fun addNotification(view: View) {
        addView(view, 0)
        zIndex++
        notificationCount++
    }

    fun removeNotification(view: View) {
        removeView(view)
        notificationCount--
        if (notificationCount == 0) {
            // Resetting only at zero keeps the z order of every live banner intact.
            zIndex = 1
        }
    }
}
