/*
 * Turns each submitted search query into an ordered list of conversation display items and exposes
 * it as a Loading, Loaded or Failed state. Every state from the search view model becomes a
 * SetQuery input. Handling that input emits Loading, then starts a search job. The job's result
 * comes back as a SetLoaded or Fail input, which replaces the state. The search runs recent users,
 * conversation search and local user lookup concurrently and joins their results.
 */
package com.hr.inbox

import com.hr.localUser.LocalUserSource
import com.hr.models.Query
import com.hr.models.isEmpty
import com.hr.search.SearchViewModel
import com.hr.users.RecentUsersSource
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class ConversationsResultsViewModel(
    private val searchViewModel: SearchViewModel,
    private val recentUsersSource: RecentUsersSource,
    private val conversationsService: ConversationsService,
    private val localUserSource: LocalUserSource,
) : Mvi<ConversationsResultsViewModel.Input, ConversationsResultsViewModel.State>(State.Loading()) {

    /**
     * Every state carries results, so the current list stays available while a new search loads or
     * after one fails.
     */
    sealed class State {
        abstract val results: List<ConversationDisplayItem>

        data class Loading(
            override val results: List<ConversationDisplayItem> = listOf()
        ) : State()

        data class Loaded(
            override val results: List<ConversationDisplayItem>
        ) : State()

        data class Failed(
            override val results: List<ConversationDisplayItem>,
            val error: Throwable
        ) : State()
    }

    sealed class Input {
        data class SetQuery(val query: Query?) : Input()
        data class SetLoaded(val items: List<ConversationDisplayItem>) : Input()
        data class Fail(val error: Throwable) : Input()
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.SetQuery -> flow {
                // Keeps the previous results so the list is not cleared while searching; this flow
                // emits only this state, and the outcome arrives later as another input.
                emit(State.Loading(state.results))
                search(input.query)
            }

            is Input.SetLoaded -> flowOf(State.Loaded(input.items))
            is Input.Fail -> flowOf(State.Failed(state.results, input.error))
        }
    }

    init {
        launch {
            // Each emitted search state, even one with an unchanged submitted query, starts a new
            // search.
            searchViewModel.states.collect { searchState ->
                input(Input.SetQuery(query = searchState.submittedQuery))
            }
        }
    }

    fun search(query: Query?): Job = launchUnique("JOB_SEARCH") {
        runCatching {

            // Recent users are only offered while no query is entered
            val recentUsersTask = async {
                if (query.isEmpty()) recentUsersSource.getRecentUsers()
                else emptyList()
            }
            val tradesSearchTask =
                async { conversationsService.searchConversations(ConversationsService.SearchConversationsRequest(query)) }
            // first() reads the local user once; each later await on this task returns that same
            // value.
            val currentUserTask = async { localUserSource.localUser.first() }

            // Order is: the recent users item (only when non-empty), plain search results, a
            // Trades header with trades, then a Groups header with groups. For example, 2 recent
            // users, 3 results, no trades and 1 group give 1 + 3 + 0 + 2 = 6 items.
            listOfNotNull(
                recentUsersTask.await().takeIf { it.isNotEmpty() }
                    ?.let(ConversationDisplayItem::RecentUsersItem)
            ) + tradesSearchTask.await().searchResults.map {
                ConversationDisplayItem.ConversationItem(
                    conversation = it,
                    localUser = currentUserTask.await()
                )
            } + if (tradesSearchTask.await().trades.isNotEmpty()) {
                listOf(ConversationDisplayItem.Header.Trades) + tradesSearchTask.await().trades.map {
                    ConversationDisplayItem.ConversationItem(
                        conversation = it,
                        localUser = currentUserTask.await()
                    )
                }
            } else {
                emptyList()
            } + if (tradesSearchTask.await().groups.isNotEmpty()) {
                listOf(ConversationDisplayItem.Header.Groups) + tradesSearchTask.await().groups.map {
                    ConversationDisplayItem.ConversationItem(
                        conversation = it,
                        localUser = currentUserTask.await()
                    )
                }
            } else {
                emptyList()
            }
        }
            .onSuccess { input(Input.SetLoaded(it)) }
            .onFailure {
                // Rethrowing cancellation keeps a cancelled search from being shown as a failure.
                if (it is CancellationException) throw it
                input(Input.Fail(it))
            }
    }
}
