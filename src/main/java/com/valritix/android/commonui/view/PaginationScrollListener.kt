package com.valritix.android.commonui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a scroll brings the last visible item within pageSize items of the
 * end of the list, unless a load runs or there is nothing more. A reversed list (newest first at
 * the bottom) pages while the user scrolls up, towards its older items.
 */
abstract class PaginationScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val pageSize: Int,
    private val reversed: Boolean = false
) : RecyclerView.OnScrollListener() {

    abstract fun loadMoreItems()

    abstract fun isLoading(): Boolean

    abstract fun shouldLoadMoreItems(): Boolean

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val towardsEnd = if (reversed) dy < 0 else dy > 0
        if (!towardsEnd || isLoading() || !shouldLoadMoreItems()) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - pageSize) loadMoreItems()
    }
}
