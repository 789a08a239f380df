/*
 * Applies the same switch to a plain ScrollView. With canScroll false, neither interception nor
 * touch handling reaches ScrollView, so the view stays put while its children keep receiving
 * touches.
 */
package com.valritix.android.commonui.scrollcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ScrollControlScrollView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ScrollView(context, attrs, defStyleAttr), ScrollControllableView {
    override var canScroll = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Not intercepting lets child views receive the whole gesture instead of the scroll view
        // taking it over on drag.
        if (!canScroll) return false

        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!canScroll) return false

        return super.onTouchEvent(event)
    }
}
