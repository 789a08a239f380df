package com.valritix.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * What a user sees and touches (tests with @GraphicsMode(NATIVE) and qualifiers w360dp-h640dp-xhdpi): the window that holds
 * [this] view drawn as a display draws it, frame after frame for [frames] frames of 16 ms (a MotionLayout applies its states
 * only while frames are drawn); saved to target/screens/[png].png when a name is given, to look at.
 */
fun View.drawWindow(png: String? = null, frames: Int = 1): Bitmap {
    val root = rootView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    repeat(frames) {
        root.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    root.draw(Canvas(bitmap))
    if (png != null) File("target/screens/$png.png").apply { parentFile.mkdirs() }.outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    return bitmap
}

/** Fails unless each of [views] is shown with a size and no two of their drawn rectangles overlap. */
fun assertStandApart(vararg views: View) {
    val rects = views.map { view ->
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        org.junit.Assert.assertTrue("$view is not shown with a size", view.isShown && view.width > 0 && view.height > 0)
        android.graphics.Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }
    for (i in rects.indices) for (j in i + 1 until rects.size) {
        org.junit.Assert.assertFalse("${views[i]} ${rects[i]} overlaps ${views[j]} ${rects[j]}", android.graphics.Rect.intersects(rects[i], rects[j]))
    }
}

/**
 * A finger's tap at [this] view's drawn centre: a down and an up, dispatched to the root of its window at that point, as the
 * display does; whichever view is drawn there takes it. Then the main looper runs. It comes as a user's taps come, apart: after
 * the app's tap throttle window (300 ms of the main looper's clock), which drops a tap that follows the last one sooner.
 */
fun View.tapAtCentre() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    val time = SystemClock.uptimeMillis()
    val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)
    val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0)
    rootView.dispatchTouchEvent(down)
    rootView.dispatchTouchEvent(up)
    down.recycle()
    up.recycle()
    shadowOf(Looper.getMainLooper()).idle()
}
