/*
 * Fills in the paging footer with the library's shared layouts. The loading and last-page rows
 * need no binding. The error row wires retryButton to the retry callback, which defaults to
 * loading the next page again. Subclasses still supply item layouts, view holders and item
 * binding.
 */
package com.valritix.android.commonui.adapter

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.R
import com.valritix.android.commonui.extensions.setOnThrottledClickListener

abstract class SimplePagingAdapter<ITEM : Any, VH : RecyclerView.ViewHolder>(
    pagingThreshold: Int,
    onLoadNextPage: () -> Unit,
    onRetryClick: () -> Unit = onLoadNextPage,
    diffCallback: DiffUtil.ItemCallback<ITEM> = diffCallback()
) : BasePagingAdapter<ITEM, VH>(pagingThreshold, onLoadNextPage, onRetryClick, diffCallback) {
    override fun getLastPageLayoutId(): Int = R.layout.paging_last_page_item_view

    override fun getErrorPageLayoutId(error: Throwable): Int = R.layout.paging_error_item_view

    override fun getLoadingPageLayoutId(): Int = R.layout.paging_loading_item_view

    override fun onBindLoadingViewHolder(holder: VH, position: Int) {
    }

    override fun onBindLastPageViewHolder(holder: VH, position: Int) {

    }

    override fun onBindErrorViewHolder(holder: VH, error: Throwable, position: Int, onRetry: () -> Unit) {
        // The error layout must contain a view with the id retryButton, or the !! throws. The
        // listener is set through setOnThrottledClickListener.
        holder.itemView.findViewById<View>(R.id.retryButton)!!.setOnThrottledClickListener { onRetry() }
    }
}
