package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.models.announcements.AnnouncementBar
import com.hr.models.announcements.AnnouncementType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Kotlin entry point for feed calls into native code. Each public method wraps one native call in
 * an Rx source.
 */
class FeedBridge(
    val cacheAdapter: CacheAdapter
) : BaseBridge() {

    private val disposable = CompositeDisposable()
    val modelMapper = ModelMapper()

    fun fetchUserPosts(userId: String, lastPostId: String): Single<List<PostModel>> {
        // Single.create runs again for each subscriber, so every subscription sends its own
        // request.
        return Single.create { emitter ->
            runOnCppThread(FetchUserPostsAction(this, userId, lastPostId, emitter))
        }
    }

    fun fetchPost(postId: String): Single<PostModel> {
        return Single.create { emitter ->
            runOnCppThread(FetchPostAction(this, postId, emitter))
        }
    }

    fun fetchLikers(postId: String, commentId: String, lastUserId: String): Single<List<UserStatusModel>> {
        return Single.create { emitter ->
            runOnCppThread(FetchLikersAction(this, postId, commentId, lastUserId, emitter))
        }
    }

    fun followUser(userId: String, follow: Boolean): Single<Int> {
        return Single.create { emitter ->
            runOnCppThread(FollowUserAction(this, userId, follow, emitter))
        }
    }

    fun respondToFollowRequest(userId: String, accept: Boolean): Completable {
        return Completable.create { emitter ->
            runOnCppThread(RespondToFollowRequestAction(this, userId, accept))
            // This completion comes from the outer emitter. It does not wait for the queued action
            // to run.
            emitter.onComplete()
        }
    }

    fun togglePostLike(like: Boolean, postId: String): Completable {
        return Completable.create { emitter ->
            runOnCppThread(TogglePostLikeAction(this, like, postId, emitter))
        }
    }

    fun toggleCommentLike(like: Boolean, commentId: String, postId: String): Completable {
        return Completable.create { emitter ->
            runOnCppThread(ToggleCommentLikeAction(this, like, commentId, postId, emitter))
        }
    }

    fun fetchTaggedPosts(tag: String, page: Int): Single<FetchTaggedPostsResult> {
        return Single.create { emitter ->
            runOnCppThread(FetchTaggedPostsAction(this, tag, page, emitter))
        }
    }

    fun getTextPostBgColors(): Single<List<Int>> {
        return Single.create { emitter ->
            runOnCppThread(GetTextPostBgColorsAction(emitter, this))
        }
    }

    data class FetchTaggedPostsResult(
        val recentPosts: List<PostModel>,
        val topPosts: List<PostModel>,
        val tagBannedReason: String?
    )

    /**
     * Runs block on the cache adapter's C++ thread each time initObservable emits. The
     * subscription is kept in disposable.
     */
    private fun runOnCppThread(block: () -> Unit) {
        disposable.add(initObservable.subscribe {
            cacheAdapter.runOnCppThread(block)
        })
    }

    external fun nativeFetchUserPosts(userId: String, lastPostId: String, callback: WebSocketCallback)
    external fun nativeFetchPost(postId: String, callback: WebSocketCallback)
    external fun nativeFetchLikers(postId: String, commentId: String, lastUserId: String, callback: WebSocketCallback)
    external fun nativeFollowUser(userId: String, follow: Boolean, callback: WebSocketCallback)
    external fun nativeRespondToFollowRequest(userId: String, accept: Boolean)
    external fun nativeTogglePostLike(like: Boolean, postId: String)
    external fun nativeToggleCommentLike(like: Boolean, commentId: String, postId: String)
    external fun nativeFetchTaggedPosts(tag: String, page: Int, callback: WebSocketCallback)
    external fun nativeGetTextPostBgColors(): IntArray
}

/**
 * Copies the fbs announcement bar into the app model, mapping latestType through
 * toAnnouncementType.
 */
fun fbs.feed.announcements.AnnouncementBar.toAnnouncementBar(): AnnouncementBar {
    val type = toAnnouncementType(latestType())
    val title = latestTitle()
    val unreadCount = unreadCount()
    return AnnouncementBar(type, title, unreadCount)
}

// Unknown ordinals fall back to Post.
fun toAnnouncementType(ordinal: Int): AnnouncementType {
    // Both too-large and negative ordinals throw an index exception that runCatching catches, so
    // ordinal -1 gives Post.
    return runCatching { AnnouncementType.values()[ordinal] }.getOrElse { AnnouncementType.Post }
}
