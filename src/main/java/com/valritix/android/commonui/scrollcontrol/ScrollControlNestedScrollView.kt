/*
 * Wraps NestedScrollView so scrolling can be switched off at runtime through canScroll. When it is
 * false, both touch hooks return false before the superclass sees the event, so no drag or fling
 * starts.
 */
package com.valritix.android.commonui.scrollcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

open class ScrollControlNestedScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), ScrollControllableView {
    override var canScroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canScroll) return false

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the gesture unconsumed, so it falls back to the parent view.
        if (!canScroll) return false

        return super.onTouchEvent(ev)
    }
}
