package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Hosts a horizontally scrolling child inside a vertically scrolling list: while a touch starts on
 * a child that can still scroll sideways, the parents are asked not to take the gesture.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            val child = if (childCount > 0) getChildAt(0) else null
            val canScroll = child != null && (child.canScrollHorizontally(1) || child.canScrollHorizontally(-1))
            parent?.requestDisallowInterceptTouchEvent(canScroll)
        }
        return super.onInterceptTouchEvent(e)
    }
}
