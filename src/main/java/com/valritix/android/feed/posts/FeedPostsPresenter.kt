/*
 * Drives a feed post list. start picks a PostsDataSource for the navigation mode, and every other
 * call uses it afterwards, so start must run first. Loads go through getAdditionalFeedData and
 * mapToViewModels: suggested users are placed where the follow-recommendation placeholder was, and
 * timeline-only items are added before the list reaches the view. User actions such as likes,
 * deletes, blocks, promotion and hiding comments call a bridge first. Only once that call
 * completes do they update the data source and the view. Every Rx subscription is added to
 * disposables and delivers its result on the Android main thread.
 */
package com.valritix.android.feed.posts

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.datasource.PostsDataSource
import com.valritix.android.feed.datasource.TimelinePostsDataSource
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.feed.model.PostsData
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.hr.analytics.RoomVisitTracker
import com.hr.models.FeedItemId
import com.hr.models.MarketAdListingsFeedItem
import com.hr.models.Post
import com.hr.models.SuggestedUser
import com.hr.models.announcements.AnnouncementBar
import com.hr.suggestedUsers.SuggestedUsersViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withTimeoutOrNull

class FeedPostsPresenter(
    private val feedBridge: FeedBridge,
    private val userBridge: UserBridge,
    private val localUserBridge: LocalUserBridge,
    private val feedDataSourceProvider: FeedDataSourceProvider,
    private val roomVisitTracker: RoomVisitTracker
) : BasePresenter<FeedPostsContract.View>(), FeedPostsContract.Presenter {

    /**
     * Assigned only in start; touching it before start throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var activeDataSource: PostsDataSource
    /**
     * When null, no suggested users are refreshed or injected, and a recommendation placeholder
     * yields an empty suggestion.
     */
    var suggestedUsersViewModel: SuggestedUsersViewModel? = null
    /**
     * Kept so that later loads and refreshes map view models with the same mode that start
     * received.
     */
    private var mode = NavigationKeys.Feed.timelinePostListMode

    /**
     * Only the timeline mode fetches data here; the other modes render posts the chosen data
     * source already holds, positioned at targetPostId. Tagged-post and tag-search modes pass
     * type, or an empty string when it is null, and any unlisted mode throws.
     */
    override fun start(mode: Int, targetPostId: String, username: String, type: String?) {
        this.mode = mode
        if (mode == NavigationKeys.Feed.timelinePostListMode) {
            this.activeDataSource = feedDataSourceProvider.provide(mode)
            getPosts()
        } else if (mode == NavigationKeys.Feed.postListModeFromExplore) {
            this.activeDataSource = feedDataSourceProvider.provide(mode, username)
            getExistingExplorePosts(targetPostId)
        } else if (mode == NavigationKeys.Feed.postListModeFromUserProfile) {
            this.activeDataSource = feedDataSourceProvider.provide(mode, username)
            getExistingExplorePosts(targetPostId)
        } else if (mode == NavigationKeys.Feed.postListModeFromTaggedPosts ||
            mode == NavigationKeys.Feed.postListModeFromTagSearch
        ) {
            this.activeDataSource = feedDataSourceProvider.provide(mode, type ?: "")
            getExistingExplorePosts(targetPostId)
        } else if (mode == NavigationKeys.Feed.postGridModeFromUdcSubmissions) {
            this.activeDataSource = feedDataSourceProvider.provide(mode)
            getExistingExplorePosts(targetPostId)
        } else {
            throw RuntimeException("Unsupported feed posts mode: $mode")
        }
    }

    /**
     * Does nothing when targetPostId is empty. toViewModels maps posts one to one and in order, so
     * an index found in posts is also the index in viewModels; an unknown id gives -1.
     */
    private fun getExistingExplorePosts(targetPostId: String) {
        if (targetPostId.isNotEmpty()) {
            val posts = activeDataSource.posts
            val viewModels = toViewModels(posts)

            view?.let {
                val targetIndex = posts.indexOfFirst { post -> post.postId == targetPostId }
                it.render(viewModels, targetIndex)
            }
        }
    }

    override fun loadMorePosts() {
        getMorePosts()
    }

    override fun refresh() {
        getPosts()
    }

    /**
     * Suggested users are refreshed before the fetch so that getAdditionalFeedData has a chance to
     * find them within its short wait.
     */
    private fun getPosts() {
        fetchingData()
        suggestedUsersViewModel?.refresh()
        activeDataSource.fetchInitial()
            .subscribeOn(Schedulers.io())
            .flatMap {
                rxSingle { getAdditionalFeedData(it) }
            }.map {
                mapToViewModels(it, mode, false)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                ::onPostsFetched,
                ::onPostsFetchError
            ).addTo(disposables)
    }

    /**
     * Reuses the data source's current data without fetching, and renders through
     * onLocalPostsFetched, which passes -1 as the index.
     */
    private fun getExistingPosts() {
        fetchingData()

        val allPostsData = activeDataSource.getData()
        Single.just(allPostsData)
            .flatMap {
                rxSingle { getAdditionalFeedData(it) }
            }.map {
                mapToViewModels(it, mode, false)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                ::onLocalPostsFetched,
                ::onPostsFetchError
            ).addTo(disposables)
    }

    /**
     * Records where the first follow-recommendation placeholder sits in the raw list, for example
     * 1 in [image, recommendation, image]. Without a placeholder the position is -1 and the
     * suggestion list is empty.
     */
    internal suspend fun getAdditionalFeedData(postsData: PostsData): AdditionalFeedData {
        val posts = postsData.posts
        val postsWithInjectedRecommendations = posts.filter {
            it.type == PostType.PostTypeFollowRecommendation
        }
        val recommendations = if (postsWithInjectedRecommendations.isNotEmpty()) {
            val position =
                posts.indexOfFirst { it.type == PostType.PostTypeFollowRecommendation }

            // Waits only briefly for suggested users; falls back to none
            val suggestions = withTimeoutOrNull(300) {
                // Waits for the first state whose items are non-empty. If that does not arrive
                // within 300 ms, withTimeoutOrNull returns null and the list becomes empty.
                suggestedUsersViewModel?.states?.first { it.items.isNotEmpty() }?.items ?: emptyList()
            } ?: emptyList()
            UserSuggestion(
                position,
                suggestions
            )
        } else {
            UserSuggestion(
                -1,
                emptyList()
            )
        }

        return AdditionalFeedData(posts, recommendations, postsData.announcementBar, postsData.banReason)
    }

    /**
     * The placeholders are dropped first, so the recorded position equals the number of regular
     * posts before the first placeholder and stays a valid insert index. For example, [A, rec, B]
     * becomes [A, B], and inserting at 1 gives [A, S, B].
     */
    private fun mapToViewModels(
        data: AdditionalFeedData,
        mode: Int,
        isMore: Boolean
    ): MutableList<FeedPostViewModel> {
        val posts = data.posts
        val suggestedUsers = data.userSuggestion
        val announcementBar = data.announcementBar
        val regularPosts = posts.filterNot { it.type == PostType.PostTypeFollowRecommendation }
        val viewModels = toViewModels(regularPosts).toMutableList()

        val recommendationsViewModel =
            if (mode == NavigationKeys.Feed.timelinePostListMode && suggestedUsers.isValid()) {
                // Only the first suggested user is shown, and only in the timeline mode.
                SuggestedUserViewModel(suggestedUsers.suggestions.first())
            } else null

        val readyToPostViewModel = if (mode == NavigationKeys.Feed.timelinePostListMode && !isMore) {
            ComposePostViewModel()
        } else null

        // The suggestion is inserted before the compose and announcement items so that its index
        // still refers to the regular-post list. Adding those items first would shift it by one or
        // two.
        recommendationsViewModel?.let {
            viewModels.add(suggestedUsers.postPosition, it)
        }

        // The compose item goes at 0 and any announcement at 1, only on timeline loads that are
        // not pagination. Appended pages therefore never repeat them.
        readyToPostViewModel?.let {
            viewModels.add(0, it)
            announcementBar?.let {
                viewModels.add(1, AnnouncementsViewModel(it))
            }
        }

        return viewModels
    }

    internal data class AdditionalFeedData(
        val posts: List<PostModel>,
        val userSuggestion: UserSuggestion,
        val announcementBar: AnnouncementBar?,
        val banReason: String?
    )

    /**
     * Image and room posts become PostViewModel, market ads become MarketAdListingsViewModel, and
     * every other type falls back to RegularPostViewModel.
     */
    private fun toViewModels(postModels: List<PostModel>): List<FeedPostViewModel> {
        return postModels.map {
            when (it.type) {
                PostType.PostTypeImage, PostType.PostTypeRoom -> PostViewModel(it.toFeedItem() as Post)
                PostType.PostTypeMarketAd -> MarketAdListingsViewModel(it.toFeedItem() as MarketAdListingsFeedItem)
                else -> RegularPostViewModel(it)
            }
        }
    }

    /**
     * Position -1 is the marker for "no placeholder found".
     */
    data class UserSuggestion(
        val postPosition: Int,
        val suggestions: List<SuggestedUser>
    ) {
        /**
         * A suggestion counts only when a placeholder existed and at least one user arrived before
         * the timeout.
         */
        fun isValid(): Boolean {
            return postPosition != -1 && suggestions.isNotEmpty()
        }
    }

    /**
     * isMore is true, so the page carries no compose or announcement item and is appended through
     * showMorePosts.
     */
    private fun getMorePosts() {
        fetchingData()
        activeDataSource.getMore()
            .flatMap {
                rxSingle { getAdditionalFeedData(it) }
            }.map {
                mapToViewModels(it, mode, true)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(
                ::onMorePostsFetched,
                ::onPostsFetchError
            ).addTo(disposables)
    }

    internal fun onMorePostsFetched(list: List<FeedPostViewModel>) {
        dataFetched()
        view?.showMorePosts(list)
    }

    internal fun onPostsFetched(list: List<FeedPostViewModel>) {
        dataFetched()
        // Index 0 scrolls a freshly fetched list to the top.
        view?.render(list, 0)
    }

    internal fun onLocalPostsFetched(list: List<FeedPostViewModel>) {
        dataFetched()
        // -1 lets the view keep its position when re-rendering local data.
        view?.render(list, -1)
    }

    /**
     * The loading indicator is cleared even on failure; the list already shown is left as it was.
     */
    internal fun onPostsFetchError(throwable: Throwable) {
        throwable.printStackTrace()
        dataFetched()
    }

    private fun fetchingData() {
        view?.fetchingData(true)
    }

    private fun dataFetched() {
        view?.fetchingData(false)
    }

    /**
     * The data source is updated only after the server toggle completes. Analytics and the view
     * update run only when both steps succeed.
     */
    override fun postLikeToggled(newPostModel: PostModel) {
        feedBridge.togglePostLike(newPostModel.liked, newPostModel.postId)
            .andThen(Completable.fromAction {
                activeDataSource.updatePost(newPostModel)
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                reportPostLike(newPostModel)
                view?.updatePostView(newPostModel)
            }.addTo(disposables)
    }

    /**
     * Applies a post change locally with no bridge call, reporting it the same way as a like
     * toggle.
     */
    override fun postUpdated(newPostModel: PostModel) {
        activeDataSource.updatePost(newPostModel)
        reportPostLike(newPostModel)
        view?.updatePostView(newPostModel)
    }

    /**
     * A like is counted only when liked is true. On a design-contest post, a like sends a vote of
     * 1 and an unlike sends -1.
     */
    internal fun reportPostLike(newPostModel: PostModel) {
        if (newPostModel.liked) {
            roomVisitTracker.postLiked()
        }

        if (newPostModel.isDesignContest) {
            val value = if (newPostModel.liked) 1 else -1
            roomVisitTracker.userDesignContestVote(value)
        }
    }

    /**
     * Updates only the stored comment after the server call. Nothing is pushed to the view here.
     */
    override fun commentLikeToggled(newCommentModel: CommentModel, postId: String) {
        feedBridge.toggleCommentLike(
            newCommentModel.liked, newCommentModel.commentId,
            postId
        ).andThen(Completable.fromAction {
            activeDataSource.updateComment(postId, newCommentModel)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
            .addTo(disposables)
    }

    /**
     * The post is removed locally and from the view only after the server deletion completes.
     */
    override fun deletePost(postModel: PostModel) {
        feedBridge.deletePost(postModel.postId, postModel.type, postModel.author.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                postDeleted(postModel)
            }.addTo(disposables)
    }

    private fun postDeleted(postModel: PostModel) {
        activeDataSource.deletePost(postModel)
        view?.postDeleted(postModel)
    }

    /**
     * PostOptionsHandler receives the local user once it loads; it is given this presenter so it
     * can call back.
     */
    override fun showPostOptions(postModel: PostModel) {
        rxSingle {
            localUserBridge.getLocalUser()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(PostOptionsHandler(postModel, this))
            .addTo(disposables)
    }

    /**
     * Fetches the author's profile so the options can be built from it together with the local
     * user's privilege.
     */
    internal fun showOtherUserPostOptions(postModel: PostModel, localUserPrivilege: PrivilegeType) {
        userBridge.fetchUserProfileWithUserId(postModel.author.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showOtherPostOptions(postModel, it, localUserPrivilege)
            }.addTo(disposables)
    }

    /**
     * The posts by that user are removed from the data source whether doBlock is true or false.
     * The remaining posts are converted and handed to the view.
     */
    override fun toggleBlocked(doBlock: Boolean, profileModel: ProfileModel) {
        userBridge.blockUser(profileModel.userStatus.user.userId, doBlock)
            .map {
                toViewModels(
                    activeDataSource.removePostsFromUser(
                        profileModel.userStatus.user.userId
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.userBlockToggled(doBlock, it)
            }.addTo(disposables)
    }

    override fun refreshWithLocalData() {
        getExistingPosts()
    }

    /**
     * Wraps the suspending bridge call in a Completable; the view learns the new promotion state
     * only on success.
     */
    override fun promotePost(postModel: PostModel, promote: Boolean) {
        rxCompletable {
            feedBridge.promotePost(postModel.postId, promote)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.postPromoted(promote)
            }.addTo(disposables)
    }

    /**
     * Sends the inverse of the post's current hideComments flag. The local follow-up runs through
     * HideCommentsToggleAction.
     */
    override fun toggleHideComments(postModel: PostModel) {
        rxCompletable {
            val feedItemId = postModel.postId
            feedBridge.setHideComments(feedItemId, !postModel.hideComments)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                HideCommentsToggleAction(postModel, this).invoke()
            }.addTo(
                disposables
            )
    }

    /**
     * Acts only when the active source is a TimelinePostsDataSource. It marks the bar read and
     * then re-renders from local data, so nothing is refetched; for other sources it does nothing.
     */
    override fun announcementsSeen() {
        val timelinePostsDataSource = activeDataSource as? TimelinePostsDataSource
        timelinePostsDataSource?.let { dataSource ->
            dataSource.updateAnnouncementBarToRead()
            refreshWithLocalData()
        }

    }

    companion object
}
