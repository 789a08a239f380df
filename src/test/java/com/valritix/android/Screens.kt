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

/** The wall clock's time of the last [tapAtCentre]. */
private var lastTapAt = 0L

/**
 * A finger's tap at [this] view's drawn centre: a down and an up, dispatched to the root of its window at that point, as the
 * display does; whichever view is drawn there takes it. Then the main looper runs. It comes as a user's taps come, apart: after
 * the app's tap throttle windows, which drop a tap that follows the last one sooner: 300 ms of the main looper's clock, and
 * 200 ms of the wall clock since the last tap (OnThrottledClickListener's, which the looper's clock does not move), waited out
 * in real time, so that a second tap on one control on a fast machine is not dropped.
 */
fun View.tapAtCentre() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    Thread.sleep((lastTapAt + 200 - System.currentTimeMillis()).coerceIn(0, 200))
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
    lastTapAt = System.currentTimeMillis() // after the click that the up posted has run
}

/**
 * The contrast ratio (WCAG: 1 to 21) of [this] text's colour against what [drawn] (a [drawWindow] bitmap) shows under it: the
 * colour that most of the pixels inside the view's drawn rectangle have, the text's colour laid over it by its alpha.
 */
fun android.widget.TextView.contrastOn(drawn: Bitmap): Double {
    val at = IntArray(2).also { getLocationInWindow(it) }
    val counts = HashMap<Int, Int>()
    for (y in at[1].coerceAtLeast(0) until (at[1] + height).coerceAtMost(drawn.height))
        for (x in at[0].coerceAtLeast(0) until (at[0] + width).coerceAtMost(drawn.width)) counts.merge(drawn.getPixel(x, y), 1, Int::plus)
    val under = counts.maxByOrNull { it.value }!!.key
    val text = currentTextColor
    val a = android.graphics.Color.alpha(text) / 255.0
    fun mix(f: (Int) -> Int) = f(text) * a + f(under) * (1 - a)
    fun lum(r: Double, g: Double, b: Double) = listOf(r, g, b).map { c -> (c / 255).let { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) } }
        .let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
    val l1 = lum(mix(android.graphics.Color::red), mix(android.graphics.Color::green), mix(android.graphics.Color::blue))
    val l2 = lum(android.graphics.Color.red(under).toDouble(), android.graphics.Color.green(under).toDouble(), android.graphics.Color.blue(under).toDouble())
    return (maxOf(l1, l2) + 0.05) / (minOf(l1, l2) + 0.05)
}
