/*
 * A GridLayoutManager whose scrolling can be switched off at runtime through setCanScroll. When it
 * is enabled, the grid scrolls only along its own orientation.
 */
package com.valritix.android.commonui.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

open class ScrollControlGridLayoutManager constructor(context: Context, spanCount:Int, orientation:Int, reverseLayout:Boolean):
    GridLayoutManager(context,spanCount, orientation, reverseLayout), ScrollableLayoutManager {

    /**
     * Starts as true, so the grid scrolls until setCanScroll(false) is called.
     */
    private var scrollable = true
    val isScrollable: Boolean
        get() = scrollable

    override fun setCanScroll(isScrollable: Boolean) {
        scrollable = isScrollable
    }

    /**
     * Both the flag and a VERTICAL orientation are required; either one alone leaves vertical
     * scrolling off.
     */
    override fun canScrollVertically(): Boolean {
        return scrollable && orientation == GridLayoutManager.VERTICAL
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollable && orientation == GridLayoutManager.HORIZONTAL
    }
}
