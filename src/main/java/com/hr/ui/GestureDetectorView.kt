package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A container that tells single taps from double taps on its content.
 */
class GestureDetectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var gestureDetector: GestureDetector? = null

    fun detectGestures(doubleClick: () -> Unit, singleClick: () -> Unit) {
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent) = true

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                singleClick()
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                doubleClick()
                return true
            }
        })
    }

    // The detector sees every touch while the content still gets it, so swipes inside the post
    // keep working and a tap anywhere on it counts.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val detected = gestureDetector?.onTouchEvent(ev) ?: false
        return super.dispatchTouchEvent(ev) || detected
    }
}
