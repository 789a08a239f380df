/*
 * Drives a design contest screen as an MVI view model, where handleInput turns each Input into a
 * flow of State snapshots copied from the current state. Initialize loads the contest through the
 * service. LoadFeed then needs that contest in state, because it fetches the first page of posts
 * for the contest id and the selected tab. LoadMoreData appends later pages from the same data
 * source. The selected tab is kept both in a private field and in State, and feed requests read
 * the field.
 */
package com.valritix.android.udc

import com.google.android.gms.common.util.CollectionUtils
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.featurecommon.feed.FeedExploreItem
import com.valritix.android.featurecommon.feed.FeedExploreItemMapper
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.datasource.PostsDataSource
import com.valritix.android.utils.DataUtils
import com.hr.models.udc.UserDesignContest
import com.hr.udc.UserDesignContestService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx2.await

class UserDesignContestViewModel(
    private val userDesignContestService: UserDesignContestService,
    private val dataUtils: DataUtils,
    dataSourceProvider: FeedDataSourceProvider
) : Mvi<UserDesignContestViewModel.Input, UserDesignContestViewModel.State>(State(BrowseFeedTabs.LATEST)) {

    /**
     * Provided once per view model, so the paging position set by fetchInitial carries over to
     * later getMore calls, and shouldLoadMoreItems reads its fetchedEnd.
     */
    private val udcPostsDataSource: PostsDataSource =
        dataSourceProvider.provide(NavigationKeys.Feed.postGridModeFromUdcSubmissions)

    /**
     * Starts at LATEST to match the initial State, and changes only in the BrowseTabChanged
     * branch.
     */
    private var selectedTab = BrowseFeedTabs.LATEST


    sealed class Input {
        object LoadMoreData : Input()
        data class Initialize(val contestId: String?) : Input()
        object LoadFeed : Input()
        data class DownloadImage(val imageUrl: String) : Input()
        data class BrowseTabChanged(val selectedTab: BrowseFeedTabs) : Input()
    }

    data class State(
        val selectedTab : BrowseFeedTabs,
        val loadingState: LoadingState = LoadingState.Idle,
        val designContest: UserDesignContest? = null,
        val clearPosts: Boolean = false,
        val posts: List<FeedExploreItem> = CollectionUtils.listOf()
    )

    /**
     * type is the value passed to fetchInitial; for example, POPULAR sends 1.
     */
    enum class BrowseFeedTabs(val type : Int){
        LATEST(0), POPULAR(1), MY_SUBMISSION(2)
    }

    enum class LoadingState {
        Loading, Success, Error, Idle
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Initialize -> loadContestData(input.contestId)
            Input.LoadFeed     -> handleInitialData()
            Input.LoadMoreData -> loadMoreData()
            is Input.DownloadImage -> handleImageDownload(input.imageUrl)
            is Input.BrowseTabChanged -> {
                // Picking the tab that is already selected queues no reload and just re-emits the
                // current state.
                if(selectedTab != input.selectedTab){
                    selectedTab = input.selectedTab
                    this.input(Input.LoadFeed)
                }
                // The tab change is written into state only through this flow, so the LoadFeed
                // queued above may read state before it shows the new tab; the feed request reads
                // the private field instead.
                flowOf(state.copy(selectedTab = selectedTab))
            }
        }
    }

    private fun loadContestData(contestId: String?) = flow {
        runCatching {
            // A null contestId reaches the service as an empty string.
            emit(state.copy(selectedTab = selectedTab, loadingState = LoadingState.Loading))
            userDesignContestService.getContest(contestId.orEmpty())
        }.onSuccess { contest ->
            emit(state.copy(loadingState = LoadingState.Success, designContest = contest))
        }.onFailure {
            it.printStackTrace()
            emit(state.copy(loadingState = LoadingState.Error))
        }
    }

    private fun handleInitialData() = flow {
        // If the contest has not loaded yet, the flow emits nothing, so LoadFeed sent before
        // Initialize succeeds does nothing.
        val contest = state.designContest ?: return@flow
        emit(state.copy(loadingState = LoadingState.Loading))
        runCatching {
            udcPostsDataSource.fetchInitial(contest.id, selectedTab.type).await()
        }.onSuccess {
            val posts = FeedExploreItemMapper.map(it.posts)
            // clearPosts true marks this list as a replacement for the shown posts, not an
            // addition to them.
            emit(state.copy(loadingState = LoadingState.Success, clearPosts = true, posts = posts))
        }.onFailure {
            it.printStackTrace()
            emit(state.copy(loadingState = LoadingState.Error))
        }

    }

    private fun loadMoreData() : Flow<State> = flow {
        // Once the data source reports its end, no request is made and no state is emitted.
        if (!shouldLoadMoreItems()) return@flow
        runCatching {
            udcPostsDataSource.getMore().await()
        }.onSuccess {
            // The new page is added after the existing posts; for example, 20 shown plus 10
            // fetched gives 30 posts.
            val posts = state.posts + FeedExploreItemMapper.map(it.posts)
            emit(state.copy(loadingState = LoadingState.Success, clearPosts = false, posts = posts))
        }.onFailure {
            // A failed page is only printed, with no Error state, so the posts already loaded and
            // the loading state stay as they were.
            it.printStackTrace()
        }
    }

    private fun shouldLoadMoreItems(): Boolean {
        return !udcPostsDataSource.fetchedEnd
    }

    /**
     * Emits no state. The image is saved under the contest title, and nothing happens while no
     * contest is loaded.
     */
    private fun handleImageDownload(imageUrl: String) = flow<State> {
        val designContest = state.designContest ?: return@flow
        dataUtils.downloadImageFromUrl(designContest.title, imageUrl)
    }

    /**
     * Public entry points; each one only queues an Input for handleInput.
     */
    fun init(contestId : String?) = input(Input.Initialize(contestId))

    fun loadInitialData() = input(Input.LoadFeed)

    fun loadNextPage() = input(Input.LoadMoreData)

    fun downloadImage(imageUrl: String) = input(Input.DownloadImage(imageUrl))

    fun onTabChanged(browseFeedTabs: BrowseFeedTabs) = input(Input.BrowseTabChanged(browseFeedTabs))

}
