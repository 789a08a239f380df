/*
 * Extends the list adapter with a trailing footer row that shows loading, last-page or error
 * state, and with automatic next-page requests. MVI paging states enter through setPagingState,
 * which submits the items and maps the state onto the private footer state. The footer row exists
 * whenever that state is not None, and it is always the last adapter position. A next-page request
 * fires when a submitted list has no more than pagingThreshold items, or when an item within
 * pagingThreshold of the end is bound. Subclasses supply layout ids, which double as view types
 * and are inflated by onCreateViewHolder.
 */
package com.valritix.android.commonui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.inflate
import com.dorlaren.mvi.MviPaging

abstract class BasePagingAdapter<ITEM : Any, VH : RecyclerView.ViewHolder>(
    private val pagingThreshold: Int,
    private val onLoadNextPage: () -> Unit,
    private val onRetryClick: () -> Unit,
    diffCallback: DiffUtil.ItemCallback<ITEM>
) : BaseAdapter<ITEM, VH>(diffCallback) {

    private sealed class PagingState {
        object None : PagingState()
        object Loading : PagingState()
        object LastPage : PagingState()
        data class Failed(val error: Throwable) : PagingState()
    }

    /**
     * Keeps onLoadNextPage to one call at a time. It is cleared by each submitList and by binding
     * an item farther than pagingThreshold from the end.
     */
    private var requestedNextPage = false
    private var pagingState: PagingState = PagingState.None

    /**
     * The items are submitted before the footer changes. Any other state leaves the footer as it
     * was.
     */
    fun setPagingState(state: MviPaging.State<ITEM>, commitCallback: Runnable? = null) {
        submitList(state.items, commitCallback)
        when (state) {
            is MviPaging.State.LoadingNextPage -> showLoadingNextPage()
            is MviPaging.State.LoadedNextPage -> setPagingState(PagingState.None)
            is MviPaging.State.LoadedLastPage -> showLoadedLastPage()
            is MviPaging.State.FailedNextPage -> showNextPageError(state.cause)
            else -> {
            }
        }
    }

    override fun submitList(list: List<ITEM>?) {
        clearRequestedNextPage()
        super.submitList(list)
        // A null list counts as size 0. For example, with threshold 5, a list of 3 items requests
        // the next page immediately, without waiting for a bind.
        if ((list?.size ?: 0) <= pagingThreshold) {
            requestNextPage()
        }
    }

    override fun submitList(list: List<ITEM>?, commitCallback: Runnable?) {
        clearRequestedNextPage()
        super.submitList(list, commitCallback)
        if ((list?.size ?: 0) <= pagingThreshold) {
            requestNextPage()
        }
    }

    /**
     * Adds one extra row for the footer whenever pagingState is not None.
     */
    override fun getItemCount() = super.getItemCount() + if (pagingState != PagingState.None) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val state = pagingState
        // The last position is the footer only while a footer exists. With state None it is an
        // ordinary item and falls through to the else branch.
        val isPagingPosition = position == itemCount - 1
        return when {
            isPagingPosition && state is PagingState.Loading -> getLoadingPageLayoutId()
            isPagingPosition && state is PagingState.Failed -> getErrorPageLayoutId(state.error)
            isPagingPosition && state is PagingState.LastPage -> getLastPageLayoutId()
            else -> getItemLayoutId(position)
        }
    }

    protected abstract fun getItemLayoutId(position: Int): Int

    protected abstract fun getLoadingPageLayoutId(): Int

    protected abstract fun getLastPageLayoutId(): Int

    protected abstract fun getErrorPageLayoutId(error: Throwable): Int

    protected abstract fun onCreateViewHolder(view: View, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent.inflate(viewType), viewType)

    protected abstract fun onBindLoadingViewHolder(holder: VH, position: Int)

    protected abstract fun onBindLastPageViewHolder(holder: VH, position: Int)

    protected abstract fun onBindErrorViewHolder(holder: VH, error: Throwable, position: Int, onRetry: () -> Unit)

    protected abstract fun onBindItemViewHolder(item: ITEM, holder: VH, position: Int)

    override fun onBindViewHolder(item: ITEM, holder: VH, position: Int) {}

    override fun onBindViewHolder(holder: VH, position: Int) {
        val state = pagingState
        val isPagingPosition = position == itemCount - 1
        when {
            isPagingPosition && state is PagingState.Loading -> onBindLoadingViewHolder(
                holder,
                position
            )
            isPagingPosition && state is PagingState.Failed -> onBindErrorViewHolder(
                holder,
                state.error,
                position,
                onRetryClick
            )
            isPagingPosition && state is PagingState.LastPage -> onBindLastPageViewHolder(
                holder,
                position
            )
            else -> {
                // super.getItemCount() excludes the footer. For example, with 20 items and
                // threshold 5, binding position 15 leaves 5 and requests a page. Binding position
                // 14 leaves 6 and clears the flag, so a later bind near the end can request again.
                if (super.getItemCount() - position <= pagingThreshold) {
                    requestNextPage()
                } else {
                    clearRequestedNextPage()
                }

                onBindItemViewHolder(getItem(position), holder, position)
            }
        }

    }

    private fun requestNextPage() {
        if (!requestedNextPage) {
            requestedNextPage = true
            onLoadNextPage()
        }
    }

    private fun clearRequestedNextPage() {
        requestedNextPage = false
    }

    fun showLoadingNextPage() = setPagingState(PagingState.Loading)

    fun showLoadedLastPage() = setPagingState(PagingState.LastPage)

    fun showNextPageError(error: Throwable) = setPagingState(PagingState.Failed(error))

    private fun setPagingState(pagingState: PagingState) {
        // Equal states send no notification. Failed is a data class, so two failures carrying an
        // equal error compare equal.
        if (this.pagingState == pagingState) return
        // The index is computed before the state changes. With 10 items, going None→Loading gives
        // index 9 and inserts the footer at 10. Going Loading→None gives an itemCount of 11, so
        // index 10 is removed.
        val index = itemCount - 1
        val previousState = this.pagingState
        this.pagingState = pagingState
        val atPreviousPagingStage = previousState !is PagingState.None
        when {
            pagingState is PagingState.None -> notifyItemRemoved(index)
            atPreviousPagingStage -> notifyItemChanged(index)
            else -> notifyItemInserted(index + 1)
        }
    }
}
