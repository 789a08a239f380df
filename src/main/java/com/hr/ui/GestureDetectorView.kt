package com.hr.ui

import android.annotation.SuppressLint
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

    // Taps are taken before the content sees them, so a tap anywhere on the post counts.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = gestureDetector != null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestureDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)
}
