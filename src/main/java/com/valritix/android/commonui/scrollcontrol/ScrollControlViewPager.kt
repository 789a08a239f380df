/*
 * A ViewPager whose page swiping is turned off by setting canScroll to false, which makes it
 * neither intercept nor handle touches; only the two-argument constructor exists, the one layout
 * inflation calls.
 */
package com.valritix.android.commonui.scrollcontrol

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ScrollControlViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs), ScrollControllableView {
    override var canScroll = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (!canScroll) return false

        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning false while disabled means a swipe never changes the current page.
        if (!canScroll) return false

        return super.onTouchEvent(event)
    }
}
