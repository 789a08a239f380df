package com.hr.ui.inbox

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FilteredConversationsListViewBinding
import com.hr.inbox.ConversationDisplayItem
import com.hr.inbox.FilteredConversationsListViewModel
import com.hr.models.ConversationsFilter
import com.hr.models.CrewProfileRoute
import com.hr.models.FullConversationRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.MviPaging
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

/**
 * The conversations of one filter (message requests, trades, groups), from
 * [InboxModule.filteredConversationsListViewModel] of the screen's scope; [initialize] names the
 * filter.
 */
class FilteredConversationsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped {

    private val binding = FilteredConversationsListViewBinding.inflate(layoutInflater, this)

    private var filter: ConversationsFilter? = null

    private val adapter by lazy {
        val router = NavigationModule.router
        ConversationsAdapter(
            onConversationClick = { router().push(FullConversationRoute(it, ConversationSource.ConversationsList)) },
            onUserClick = { router().push(UserIdProfileRoute(it.id)) },
            onCrewClicked = { router().push(CrewProfileRoute(it.id)) },
            onLoadNextPage = { listViewModel { it.loadNextPage() } }
        )
    }

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { listViewModel { it.refresh() } }
        binding.retryButton.setOnThrottledClickListener { listViewModel { it.refresh() } }
    }

    fun initialize(filter: ConversationsFilter) {
        this.filter = filter
        InboxModule.filteredConversationsListViewModel.collectStatesOn(this, filter) { _, state -> renderState(state) }
    }

    private fun renderState(state: MviPaging.State<ConversationDisplayItem>) {
        binding.swipeRefreshLayout.isRefreshing = state is MviPaging.State.Refreshing && state.items.isNotEmpty()
        binding.emptyView.isVisible = state is MviPaging.State.Empty
        binding.errorView.isVisible = state is MviPaging.State.Failed
        binding.retryButton.isVisible = state is MviPaging.State.Failed
        adapter.setPagingState(state)
    }

    private fun listViewModel(block: (FilteredConversationsListViewModel) -> Unit) {
        filter?.let { InboxModule.filteredConversationsListViewModel.onReadyFor(this, it, block) }
    }
}
