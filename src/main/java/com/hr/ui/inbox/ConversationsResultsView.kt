package com.hr.ui.inbox

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.databinding.ConversationsResultsViewBinding
import com.hr.inbox.ConversationsResultsViewModel.State
import com.hr.models.ConversationsFilter
import com.hr.models.CrewProfileRoute
import com.hr.models.FilteredConversationsRoute
import com.hr.models.FullConversationRoute
import com.hr.models.UserIdConversationRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.inbox.ConversationSource
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.ParentScoped

/**
 * The root of R.layout.conversations_results_view: what the inbox search finds, from
 * [InboxModule.conversationsResultsViewModel] of the screen's scope.
 */
class ConversationsResultsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ParentScoped, ResettableView {

    private val binding by lazy { ConversationsResultsViewBinding.bind(this) }

    private val adapter by lazy {
        val router = NavigationModule.router
        ConversationsAdapter(
            onConversationClick = { router().push(FullConversationRoute(it, ConversationSource.Conversations)) },
            onConversationWithUserClick = {
                router().push(UserIdConversationRoute(it.id, conversationSource = ConversationSource.Conversations))
            },
            onUserClick = { router().push(UserIdProfileRoute(it.id)) },
            onSeeAllTradesClick = { router().push(FilteredConversationsRoute(ConversationsFilter.Trades)) },
            onSeeAllGroupChatsClick = { router().push(FilteredConversationsRoute(ConversationsFilter.Groups)) },
            onCrewClicked = { router().push(CrewProfileRoute(it.id)) },
        )
    }

    init {
        doNotInEditMode {
            InboxModule.conversationsResultsViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.conversationsResultRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.conversationsResultRecyclerView.adapter = adapter
    }

    private fun renderState(state: State) {
        binding.progressBar.isVisible = state is State.Loading
        binding.emptyView.isVisible = state !is State.Loading && state.results.isEmpty()
        adapter.submitList(state.results)
    }

    override fun reset() {
        binding.conversationsResultRecyclerView.scrollToPosition(0)
    }
}
