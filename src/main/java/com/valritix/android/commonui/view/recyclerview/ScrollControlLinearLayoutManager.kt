/*
 * A LinearLayoutManager with a runtime scroll switch: setCanScroll toggles a flag that both axis
 * checks require.
 */
package com.valritix.android.commonui.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class ScrollControlLinearLayoutManager : LinearLayoutManager, ScrollableLayoutManager {
    private var scrollable = true

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * Only the axis matching the orientation can ever scroll. For example, a VERTICAL manager
     * never scrolls horizontally, even with the flag set.
     */
    override fun canScrollHorizontally(): Boolean {
        return scrollable && orientation == HORIZONTAL
    }

    override fun canScrollVertically(): Boolean {
        return scrollable && orientation == VERTICAL
    }

    override fun setCanScroll(canScroll: Boolean) {
        scrollable = canScroll
    }
}
