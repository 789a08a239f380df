package com.valritix.android.commonui.view.recyclerview

import android.content.Context

/**
 * A GridLayoutManager whose horizontal scrolling depends only on the scrollable flag
 */
class HorizontalScrollLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    ScrollControlGridLayoutManager(context, spanCount, orientation, reverseLayout) {
    /**
     * Predictive item animations are turned off for this grid.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false

    /**
     * Unlike the parent, ignores orientation: horizontal scrolling is allowed whenever scrolling
     * is enabled, even in a vertical grid.
     */
    override fun canScrollHorizontally(): Boolean = isScrollable

}
