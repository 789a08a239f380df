package com.hr.ui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A container that tells a single tap from a double tap on its content: a post's content takes a
 * like on a double tap and opens on a single one.
 */
class GestureDetectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var detector: GestureDetector? = null

    fun detectGestures(doubleClick: () -> Unit, singleClick: () -> Unit) {
        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean = true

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

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch passes the detector once on its way to the content, which still scrolls.
        val handled = detector?.onTouchEvent(ev) ?: false
        return super.dispatchTouchEvent(ev) || handled
    }
}
