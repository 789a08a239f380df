package com.hr.ui.inbox

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ConversationsListViewBinding
import com.hr.inbox.ConversationsListViewModel
import com.hr.inbox.ConversationsViewModel
import com.hr.models.CrewProfileRoute
import com.hr.models.FullConversationRoute
import com.hr.models.PostRoute
import com.hr.models.UserIdConversationRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.hr.ui.search.SearchModule
import com.dorlaren.mvi.MviPaging
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

/**
 * The root of R.layout.conversations_list_view: the inbox's joined conversations, with the search
 * bar, friends and suggested users, from [InboxModule.conversationsListViewModel] of the screen's
 * scope.
 */
class ConversationsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped, ResettableView {

    private val binding by lazy { ConversationsListViewBinding.bind(this) }

    private val adapter by lazy {
        val router = NavigationModule.router
        ConversationsAdapter(
            onConversationClick = { router().push(FullConversationRoute(it, ConversationSource.Inbox)) },
            onConversationLongClick = { inboxViewModel { it.toggleEditMode() } },
            onConversationSelected = { conversation -> listViewModel { it.selectConversation(conversation) } },
            onConversationDeselected = { conversation -> listViewModel { it.deselectConversation(conversation) } },
            onUserClick = { router().push(UserIdProfileRoute(it.id)) },
            onFriendClick = { router().push(UserIdConversationRoute(it.id, conversationSource = ConversationSource.Inbox)) },
            onPostClick = { router().push(PostRoute(it)) },
            onCrewClicked = { router().push(CrewProfileRoute(it.id)) },
            onLoadNextPage = { listViewModel { it.loadNextPage() } }
        )
    }

    init {
        doNotInEditMode {
            InboxModule.conversationsListViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.conversationsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.conversationsRecyclerView.adapter = adapter
        // The search bar row opens the search.
        binding.conversationsRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (view.tag == "SEARCH_BAR") {
                    view.setOnThrottledClickListener { SearchModule.searchViewModel.onReadyFor(this@ConversationsListView) { it.expandSearch() } }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        binding.retryButton.setOnThrottledClickListener { refresh() }
    }

    private fun renderState(state: MviPaging.State<com.hr.inbox.ConversationDisplayItem>) {
        binding.swipeRefreshLayout.isRefreshing = state is MviPaging.State.Refreshing && state.items.isNotEmpty()
        binding.emptyView.isVisible = state is MviPaging.State.Empty
        binding.errorView.isVisible = state is MviPaging.State.Failed
        binding.retryButton.isVisible = state is MviPaging.State.Failed
        adapter.setPagingState(state)
    }

    fun refresh() = listViewModel { it.refresh() }

    fun enableEditMode() = listViewModel { it.enableEditMode() }

    fun disableEditMode() = listViewModel { it.disableEditMode() }

    override fun reset() {
        binding.conversationsRecyclerView.scrollToPosition(0)
    }

    private fun listViewModel(block: (ConversationsListViewModel) -> Unit) =
        InboxModule.conversationsListViewModel.onReadyFor(this, block)

    private fun inboxViewModel(block: (ConversationsViewModel) -> Unit) =
        InboxModule.conversationsViewModel.onReadyFor(this, block)
}
