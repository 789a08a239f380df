/*
 * A RecyclerView that stops its parent from intercepting touches once a move reaches it, so a drag
 * inside stays with this inner list. The block is lifted when the gesture ends or is cancelled.
 */
package com.valritix.android.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr)
{
    /**
     * Two-argument constructor for XML inflation, since the primary constructor's defaults are not
     * visible to Java callers.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (parent != null) {
            when (ev.action) {
                // Each move re-asserts the request, and UP or CANCEL releases it so the parent can
                // intercept the next gesture.
                MotionEvent.ACTION_MOVE -> parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
