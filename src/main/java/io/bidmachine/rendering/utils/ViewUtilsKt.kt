package io.bidmachine.rendering.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Build
import android.view.MotionEvent
import android.view.View
import io.bidmachine.rendering.model.Orientation
import io.bidmachine.rendering.model.RenderModel
import io.bidmachine.util.EdgeToEdgeHelper
import io.bidmachine.util.ViewBounds

fun Activity.applyEdgeToEdge(contentView: View, withRequestInsets: Boolean) {
    // Below API 35 nothing is changed, and the content view keeps its padding.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // Prefer the window's decor view, fall back to the content view
        val viewToApplyInsets = window?.decorView ?: contentView
        // Reset content padding
        contentView.setPadding(0, 0, 0, 0)
        EdgeToEdgeHelper.setupInsets(viewToApplyInsets)
        // Request to apply insets
        if (withRequestInsets) {
            // Asks the view to dispatch insets again so the new listener gets them without waiting
            // for a layout change.
            viewToApplyInsets.requestApplyInsets()
        }
    }
}

/**
 * Locates the SDK renderer parent view of this view.
 * This findRendererParent() uses RendererViewPredicate.
 */
fun View.findRendererParent(): View? = ViewBounds.findParent(this, RendererViewPredicate)

/**
 * Applies the required orientation to the provided Activity.
 *
 * If `null` is passed, the screen orientation is set to
 * [ActivityInfo.SCREEN_ORIENTATION_SENSOR].
 *
 * @param orientation The target orientation, or `null`.
 *
 * @see Orientation
 */
fun Activity.applyOrientation(orientation: Orientation?) {
    // A null orientation means no lock, so the sensor decides and rotation follows the device.
    requestedOrientation = orientation?.toActivityOrientation() ?: ActivityInfo.SCREEN_ORIENTATION_SENSOR
}

/**
 * Converts a point in screen coordinates into a rectangle relative to the renderer view.
 * The rectangle's X/Y represent the point's position relative to the renderer's origin,
 * and width/height represent the renderer's dimensions.
 *
 * @param view The view used to locate the renderer parent
 * @return RenderModel in renderer-relative coordinates, or null if renderer not found or has no size
 */
fun Point.toRelativeRect(view: View): RenderModel? {
    val rendererView = view.findRendererParent() ?: return null
    // A renderer not yet laid out has zero size, and a rectangle built from it would be empty.
    if (rendererView.width <= 0 || rendererView.height <= 0) return null
    val location = IntArray(2)
    rendererView.getLocationOnScreen(location)
    // Screen point (500, 900) with the renderer at (100, 300) gives x 400 and y 600.
    return RenderModel(
        x = x - location[0],
        y = y - location[1],
        width = rendererView.width,
        height = rendererView.height
    )
}

/**
 * Converts the event's raw screen coordinates into a rectangle relative to the renderer view.
 * The rectangle's X/Y represent the event position relative to the renderer's origin,
 * and width/height represent the renderer's dimensions.
 *
 * @param view The view used to locate the renderer parent
 * @return RenderModel in renderer-relative coordinates, or null if renderer not found or has no size
 */
fun MotionEvent.eventToRelativeRect(view: View): RenderModel? =
    Point(rawX.toInt(), rawY.toInt())
        .toRelativeRect(view)
