/*
 * Loads a paged list of users for one of four modes (likes, friends, followers, following) and
 * passes each page to the view. start must run before any fetch: mode is lateinit, and the fetch
 * paths force-unwrap userId or feedPostLikesParams. Each request goes through feedBridge and
 * delivers its result on the main thread. Page handlers render the page, then advance a cursor (a
 * page number for friends, the last user's id for the rest) that loadMoreItems reads. isLoading is
 * raised before every request and cleared on success or error. Each subscription is added to
 * disposables.
 */
package com.valritix.android.featurecommon.userlist

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.user.model.UserStatusModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle

class UserListPresenter(private val feedBridge: FeedBridge) : BasePresenter<UserListContract.View>(), UserListContract.Presenter {

    private var isLastPageLoaded = false
    private var isLoading = false

    /**
     * Chooses the fetch method and the cursor kind in fetchData, loadMoreItems and resetParams.
     */
    private lateinit var mode: UserListFragment.Mode
    /**
     * Used only in LIKES mode, where its lastUserId is the paging cursor.
     */
    private var feedPostLikesParams: FeedPostLikesParams? = null
    private var userId: String? = null

    /**
     * Cursor for FOLLOWERS and FOLLOWING; set from the last user of each non-empty page.
     */
    private var lastUserId = ""
    /**
     * Next page number for FRIENDS. For example, page 0 returns users, so this becomes 1, and the
     * next loadMoreItems asks for page 1.
     */
    private var lastLoadedPage = 0

    override fun start(
        mode: UserListFragment.Mode,
        userId: String?,
        feedPostLikesParams: FeedPostLikesParams?
    ) {
        this.mode = mode
        this.feedPostLikesParams = feedPostLikesParams
        this.userId = userId
    }

    override fun fetchData() {
        updateLoadingStatus(true)
        // A first fetch starts with no cursor: page 0, or a null lastUserId. LIKES instead uses
        // whatever lastUserId feedPostLikesParams holds, which is why refreshData clears it first.
        when (mode) {
            UserListFragment.Mode.LIKES -> fetchLikes(feedPostLikesParams!!, true)
            UserListFragment.Mode.FRIENDS -> fetchFriendsPage(userId!!, 0, true)
            UserListFragment.Mode.FOLLOWERS -> fetchFollowers(userId!!, null, true)
            UserListFragment.Mode.FOLLOWING -> fetchFollowing(userId!!, null, true)
        }
    }

    private fun fetchFriendsPage(userId: String, page: Int, isInitialFetch: Boolean) {
        rxSingle { feedBridge.fetchFriends(userId, page) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                { onUserStatusListFetchedPage(it, isInitialFetch) },
                ::onError
            )
            .addTo(disposables)
    }

    private fun fetchFollowers(userId: String, lastUserId: String?, isInitialFetch: Boolean) {
        feedBridge.fetchFollowers(userId, lastUserId, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                { onUserStatusListFetchedLastUserId(it, isInitialFetch) },
                ::onError
            )
            .addTo(disposables)
    }

    private fun fetchFollowing(userId: String, lastUserId: String?, isInitialFetch: Boolean) {
        // Same bridge call as fetchFollowers; only the third argument, false, differs.
        feedBridge.fetchFollowers(userId, lastUserId, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                { onUserStatusListFetchedLastUserId(it, isInitialFetch) },
                ::onError
            )
            .addTo(disposables)
    }

    private fun fetchLikes(params: FeedPostLikesParams, isInitialFetch: Boolean) {
        feedBridge.fetchLikers(params.postId, params.commentId, params.lastUserId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                { onUserStatusListFetchedLastUserId(it, isInitialFetch) },
                ::onError
            )
            .addTo(disposables)
    }

    /**
     * An empty page leaves lastLoadedPage unchanged, so the next load asks for the same page
     * again.
     */
    private fun onUserStatusListFetchedPage(list: List<UserStatusModel>, isInitialFetch: Boolean) {
        view?.renderUsers(list, isInitialFetch)
        if (list.isNotEmpty()) {
            lastLoadedPage++
        }
        updateLoadingStatus(false)
    }

    private fun onUserStatusListFetchedLastUserId(list: List<UserStatusModel>, isInitialFetch: Boolean) {
        view?.renderUsers(list, isInitialFetch)
        if (list.isNotEmpty()) {
            // Both cursors are updated, because LIKES reads its cursor from feedPostLikesParams
            // and the other modes read lastUserId.
            this.lastUserId = list.last().user.userId
            feedPostLikesParams = feedPostLikesParams?.copy(lastUserId = list.last().user.userId)
        }
        updateLoadingStatus(false)
    }

    private fun onError(e: Throwable) {
        // Falls back to the exception text if the error has no message.
        updateLoadingStatus(false)
        view?.showErrorMessage(e.message ?: e.toString())
    }

    override fun shouldLoadMoreItems(): Boolean {
        return !isLastPageLoaded
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun loadMoreItems() {
        updateLoadingStatus(true)
        when (mode) {
            UserListFragment.Mode.LIKES -> fetchLikes(feedPostLikesParams!!, false)
            UserListFragment.Mode.FRIENDS -> fetchFriendsPage(userId!!, lastLoadedPage, false)
            UserListFragment.Mode.FOLLOWERS -> fetchFollowers(userId!!, lastUserId, false)
            UserListFragment.Mode.FOLLOWING -> fetchFollowing(userId!!, lastUserId, false)
        }
    }

    private fun updateLoadingStatus(isLoading: Boolean) {
        this.isLoading = isLoading
        view?.setIsLoading(isLoading)
    }

    /**
     * FOLLOWERS and FOLLOWING need no reset, because fetchData passes null instead of lastUserId.
     */
    private fun resetParams() {
        when (mode) {
            UserListFragment.Mode.LIKES -> feedPostLikesParams = feedPostLikesParams?.copy(lastUserId = null)
            UserListFragment.Mode.FRIENDS -> lastLoadedPage = 0
            UserListFragment.Mode.FOLLOWERS -> {}
            UserListFragment.Mode.FOLLOWING -> {}
        }
    }

    override fun refreshData() {
        // Must run before fetchData, or LIKES would restart from the old lastUserId.
        resetParams()
        fetchData()
    }
}
