/*
 * Drives a tag-based feed screen: the public calls become Input values, and handleInput turns each
 * into a flow of State copies. Init stores the tag and points the source at it, Refresh clears the
 * source, and LoadMore continues only while the source reports another page. All three then run
 * fetchNextPosts, which raises isRefreshing, fetches a page and copies the source's posts and ban
 * reason into state.
 */
package com.hr.feed.explore

import com.hr.models.FeedItem
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class FeedExploreViewModel(
        private val source: TaggedPostsSource
) : Mvi<FeedExploreViewModel.Input, FeedExploreViewModel.State>(State()) {
    fun init(tag: String) = input(Input.Init(tag))
    fun refresh() = input(Input.Refresh)
    fun loadMore() = input(Input.LoadMore)

    override fun handleInput(input: FeedExploreViewModel.Input) = when(input) {
        is Input.Init -> doInit(input.tag)
        Input.Refresh -> doRefresh()
        Input.LoadMore -> doLoadMore()
    }

    private fun doInit(tag: String) = flow {
        emit(state.copy(tag = tag))
        // Setting the tag before fetching means the page requested next comes from the new tag.
        source.setTag(tag)
        emitAll(fetchNextPosts())
    }

    private fun doRefresh() = flow {
        // Clearing runs before the fetch, so the reset applies to the page requested right after
        // it.
        source.clear()
        emitAll(fetchNextPosts())
    }

    private fun doLoadMore() = flow {
        // With no further page, this flow finishes without emitting, and the state stays as it
        // was.
        if (source.isNextPageAvailable) {
            emitAll(fetchNextPosts())
        }
    }

    private fun fetchNextPosts() = flow {
        // Failures while fetching are swallowed; only the refreshing flag is cleared
        runCatching {
            // If fetchNextPage throws after this, isRefreshing is reset below.
            emit(state.copy(isRefreshing = true))
            source.fetchNextPage()
            emit(state.copy(
                    topPosts = source.fetchedTopPosts,
                    recentPosts = source.fetchedRecentPosts,
                    banReason = source.banReason,
                    isRefreshing = false)
            )
        }.onFailure {
            // Cancellation is rethrown so that a stopped collection is not mistaken for a failed
            // fetch.
            if (it is CancellationException) throw it
            emit(state.copy(isRefreshing = false))
        }
    }

    sealed class Input {
        data class Init(val tag: String) : Input()
        object LoadMore: Input()
        object Refresh: Input()
    }

    data class State(
            val tag: String = "",
            val topPosts: List<FeedItem> = emptyList(),
            val recentPosts: List<FeedItem> = emptyList(),
            val banReason: String? = null,
            val isRefreshing: Boolean = false
    )
}
