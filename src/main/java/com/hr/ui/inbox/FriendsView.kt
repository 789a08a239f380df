/*
 * Horizontal list of friends fed by InboxModule's friendsListViewModel. Init subscribes to its
 * states and submits each state's items to the adapter. Paging and refresh requests go to the view
 * model through listViewModel. initialize sets the click callback and the enabled state, which
 * both dims the rows and stops horizontal scrolling. Layout manager, adapter and spacing are
 * attached in onFinishInflate, so the view expects to be inflated from XML.
 */
package com.hr.ui.inbox

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.inbox.FriendsListViewModel
import com.hr.models.User
import com.hr.ui.decorator.BetweenSpaceItemDecoration
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class FriendsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), ParentScoped {

    /**
     * The adapter's click lambda reads this on each click, so replacing it needs no new adapter.
     */
    var onClick: ((User) -> Unit)? = null

    /**
     * Built on first use, by the state callback or by onFinishInflate.
     */
    private val friendsAdapter by lazy {
        FriendsAdapter(
            onLoadMore = { listViewModel { it.loadNextPage() } },
            onClick = { onClick?.invoke(it) }
        )
    }

    init {
        // No animator, so submitted lists update without change animations.
        itemAnimator = null
        InboxModule.friendsListViewModel.collectStatesOn(this) { _, state -> friendsAdapter.submitList(state.items) }
    }

    fun initialize(enabled: Boolean, onClick: (User) -> Unit) {
        this.onClick = onClick
        // The layout manager reads isEnabled to decide scrolling, so disabling also freezes the
        // list.
        isEnabled = enabled
        friendsAdapter.setAreViewsEnabled(enabled)
    }

    fun refresh() {
        listViewModel { it.refresh() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setHasFixedSize(true)
        layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            // Checked on each scroll attempt, so toggling isEnabled works without a new layout
            // manager.
            override fun canScrollHorizontally() = this@FriendsView.isEnabled
        }
        adapter = friendsAdapter
        addItemDecoration(
            BetweenSpaceItemDecoration(
                between = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            )
        )
    }

    /**
     * Runs block once onReadyFor supplies the view model for this view.
     */
    private fun listViewModel(block: (FriendsListViewModel) -> Unit) {
        InboxModule.friendsListViewModel.onReadyFor(this) { block(it) }
    }
}
