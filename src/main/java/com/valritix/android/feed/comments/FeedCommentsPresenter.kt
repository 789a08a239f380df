/*
 * Runs a post's comments screen: start loads the first page of comments and the post, and later
 * calls page through older comments, post or delete comments, toggle likes and run post-level
 * actions. Every request is observed on the Android main thread, and its subscription is added to
 * the inherited disposables. start sets postId and activePostsDataSource, which most other methods
 * read, so it must run first. apiRunning, fetchedEnd and lastCommentId together keep one page
 * request in flight at a time and stop paging after an empty page.
 */
package com.valritix.android.feed.comments

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.bridge.result.FetchCommentsResult
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.datasource.PostsDataSource
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.analytics.RoomVisitTracker
import com.hr.models.FeedItemId
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class FeedCommentsPresenter(
    private val feedBridge: FeedBridge,
    private val userBridge: UserBridge,
    private val feedDataSourceProvider: FeedDataSourceProvider,
    private val roomVisitTracker: RoomVisitTracker
) : BasePresenter<FeedCommentsContract.View>(), FeedCommentsContract.Presenter {

    /**
     * Set only in start; reading it earlier throws UninitializedPropertyAccessException, as does
     * activePostsDataSource.
     */
    private lateinit var postId: String

    private lateinit var activePostsDataSource: PostsDataSource

    /**
     * True while a comment page request is outstanding; viewPreviousComments ignores calls while
     * it is set.
     */
    private var apiRunning = false

    /**
     * Becomes true once a page comes back empty, after which no further pages are requested.
     */
    private var fetchedEnd = false
    /**
     * Cursor for the next page: the id of the last comment in the most recent page, null before
     * any page arrives.
     */
    private var lastCommentId: String? = null

    override fun start(postId: String, postType: Int, feedOwnerUsername: String) {
        this.postId = postId
        // Set before the first request, so a paging call made before the first page lands is
        // ignored.
        apiRunning = true

        // The data source is chosen by post type and feed owner; like toggles later write updated
        // models through it.
        activePostsDataSource = feedDataSourceProvider.provide(postType, feedOwnerUsername)
        fetchPostComments()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(::onCommentsFetched)
            .addTo(disposables)

        // The post is fetched independently of its comments, so the two renders can arrive in
        // either order.
        feedBridge.fetchPost(postId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.render(it) }
            .addTo(disposables)
    }

    // The local user is put into the result's users map alongside the fetched comments.
    private fun fetchPostComments() =
        feedBridge.fetchComments(postId, null)
            .zipWith(
                rxSingle { BridgeModule.localUserBridge().getLocalUser() }
                    .map { it.toBridge() },
                BiFunction<FetchCommentsResult, UserModel, FetchCommentsResult> { comments, owner ->
                    comments.users[owner.userId] = owner
                    // zipWith waits for both sources, then writes the local user into the result's
                    // users map in place, replacing any entry already under that id.
                    comments
                }
            )

    /**
     * Loads the next page only when no request is running and the end has not been reached.
     */
    override fun viewPreviousComments() {
        if (!apiRunning && !fetchedEnd) {
            apiRunning = true
            // For example, if the last page ended with comment id c20, this request passes c20 as
            // the cursor.
            feedBridge.fetchComments(postId, lastCommentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog(::onMoreCommentsFetched) { apiRunning = false }
                .addTo(disposables)
        }
    }

    private fun onCommentsFetched(result: FetchCommentsResult) {
        lastCommentId = result.comments.lastOrNull()?.commentId
        // Only an empty page marks the end; a short page keeps paging open, and the null cursor it
        // would leave is never used because fetchedEnd then blocks further calls.
        fetchedEnd = result.comments.isEmpty()
        apiRunning = false
        view?.render(result)
    }

    /**
     * Same bookkeeping as onCommentsFetched, but calls renderMore so the view adds the older
     * comments instead of replacing the list.
     */
    private fun onMoreCommentsFetched(result: FetchCommentsResult) {
        lastCommentId = result.comments.lastOrNull()?.commentId
        fetchedEnd = result.comments.isEmpty()
        apiRunning = false
        view?.renderMore(result)
    }

    override fun postComment(newCommentText: String, authorId: String) {
        // Only empty text is skipped; whitespace-only text is still sent.
        if (newCommentText.isNotEmpty()) {
            feedBridge.createComment(newCommentText, postId, authorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { commentPosted(it) }
                .addTo(disposables)
        }
    }

    private fun commentPosted(comment: CommentModel) {
        view?.commentSuccessfullyPosted(comment)
    }

    override fun postLikeToggled(updatedPostModel: PostModel) {
        // Sends the new liked state; the local data source is updated only after the server call
        // completes, and only then are analytics reported and the post rendered.
        feedBridge.togglePostLike(updatedPostModel.liked, updatedPostModel.postId)
            .andThen(Completable.fromAction { activePostsDataSource.updatePost(updatedPostModel) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                reportPostLike(updatedPostModel)
                view?.render(updatedPostModel)
            }
            .addTo(disposables)
    }

    private fun reportPostLike(model: PostModel) {
        // A like is reported only when liking; a design contest vote counts +1 on like and -1 on
        // unlike.
        if (model.liked) {
            roomVisitTracker.postLiked()
        }

        if (model.isDesignContest) {
            roomVisitTracker.userDesignContestVote(if (model.liked) 1 else -1)
        }
    }

    override fun commentLikeToggled(updatedCommentMode: CommentModel) {
        // Same sequence as a post like, keyed by the postId stored in start.
        feedBridge.toggleCommentLike(updatedCommentMode.liked, updatedCommentMode.commentId, postId)
            .andThen(Completable.fromAction { activePostsDataSource.updateComment(postId, updatedCommentMode) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.commentUpdated(updatedCommentMode) }
            .addTo(disposables)
    }

    override fun showPostOptions(postModel: PostModel) {
        rxSingle { BridgeModule.localUserBridge().getLocalUser().toBridge() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { localUser ->
                val isFeedOwnerOrModerator =
                    localUser.privilege.ordinal >= PrivilegeType.Privilege_Moderator.ordinal
                // The moderator flag compares enum ordinals, so any privilege declared at or after
                // Privilege_Moderator counts; the post's author gets own-post options, while
                // anyone else goes through a profile fetch.
                if (localUser.userId == postModel.author.userId) {
                    view?.showMyPostOptions(postModel, isFeedOwnerOrModerator)
                } else {
                    showOtherUserPostOptions(postModel, localUser.privilege)
                }
            }
            .addTo(disposables)
    }

    /**
     * The author's profile is fetched first so the options can be shown with it and the local
     * user's privilege.
     */
    private fun showOtherUserPostOptions(postModel: PostModel, privilegeType: PrivilegeType) {
        userBridge.fetchUserProfileWithUserId(postModel.author.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { userProfile ->
                view?.showOtherPostOptions(postModel, userProfile, privilegeType)
            }
            .addTo(disposables)
    }

    /**
     * Once the post is deleted the screen goes back.
     */
    override fun deletePost(postModel: PostModel) {
        feedBridge.deletePost(postModel.postId, postModel.type, postModel.author.userId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.goBack() }
            .addTo(disposables)
    }

    override fun toggleUserBlocked(blocked: Boolean, profileModel: ProfileModel) {
        userBridge.blockUser(profileModel.userStatus.user.userId, blocked)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.goBack() }
            .addTo(disposables)
    }

    /**
     * Uses the postId passed in, not the one stored in start.
     */
    override fun deleteComment(commentModel: CommentModel, postId: String, postType: PostType, postOwnerId: String) {
        feedBridge.deleteComment(commentModel.commentId, postId, postType, postOwnerId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.commentDeleted(commentModel) }
            .addTo(disposables)
    }

    override fun promotePost(postModel: PostModel, promote: Boolean) {
        // rxCompletable wraps the suspending call so it fits the same Rx pipeline as the other
        // actions.
        rxCompletable { feedBridge.promotePost(postModel.postId, promote) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { view?.postPromoted(promote) }
            .addTo(disposables)
    }

    override fun toggleHideComments(postModel: PostModel) {
        rxCompletable { feedBridge.setHideComments(postModel.postId, !postModel.hideComments) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Renders a copy with the flag flipped instead of refetching the post; the next
                // toggle flips whatever model the caller passes.
                view?.render(postModel.copy(hideComments = !postModel.hideComments))
            }
            .addTo(disposables)
    }
}
