/*
 * Exposes feed, follow, comment, like and post-creation operations on top of native methods and
 * turns their replies into Kotlin models. Two call styles sit side by side. Rx methods build a
 * Single or Completable that, on each subscription, hands a small action object to
 * cocosTaskRunner.postTask; the action calls the native method with a callback that parses the
 * reply and resolves the emitter. Suspend methods instead pass a native call to
 * cocosTaskRunner.callback and parse the returned buffer inline. Each parsed reply is a
 * FlatBuffers ServerContent whose content union is read as the expected response type and then
 * mapped, mostly through modelMapper. The companion object holds two process-wide subjects that
 * static entry points push follow and feed notifications into.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toUserStatusModel
import com.valritix.android.bridge.mapper.toUploadLinkModel
import com.valritix.android.bridge.mapper.toPostModel
import com.valritix.android.bridge.result.FetchCommentsResult
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.FeedNotificationModel
import com.valritix.android.jmodel.feed.model.FeedNotificationType
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.feed.model.PostsData
import com.valritix.android.jmodel.feed.model.UploadLinkContext
import com.valritix.android.jmodel.feed.model.UploadLinkModel
import com.valritix.android.jmodel.feed.model.UploadLinkRequestModel
import com.valritix.android.jmodel.feed.model.UserFollowNotification
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.comments.CommentLikeService
import com.hr.models.BackgroundColor
import com.hr.models.Clothing
import com.hr.models.LikedByMe
import com.hr.models.Pose
import com.hr.models.RoomAddress
import com.hr.models.User
import com.hr.models.analytics.CreatedPostSource
import com.hr.posts.PostColorsService
import com.hr.posts.PostLikeService
import com.hr.users.FriendsSource
import fbs.networking.socket.feed.CreatePostResponse
import fbs.networking.socket.feed.CreateUploadLinksResponse
import fbs.networking.socket.feed.GetFriendsResponse
import fbs.networking.socket.feed.GetTimelineResponse
import fbs.networking.socket.feed.ServerContent
import fbs.networking.socket.feed.UpdatePostResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.await
import com.hr.models.announcements.AnnouncementBar
import com.hr.models.announcements.AnnouncementType

/**
 * Implements four service interfaces with methods defined here, so one instance can be handed out
 * as any of them. modelMapper is internal because callbacks in this package read it through
 * bridge.modelMapper, so it cannot be private.
 */
class FeedBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    internal val modelMapper: ModelMapper
) :
    Bridge(),
    CommentLikeService,
    PostLikeService,
    PostColorsService,
    FriendsSource {

    /**
     * Result of fetchTaggedPosts, built by FetchTaggedPostsCallback: two separately mapped post
     * lists plus the response's tagBannedReason, which may be null.
     */
    data class FetchTaggedPostsResult(
        val recent: List<PostModel>,
        val top: List<PostModel>,
        val tagBanReason: String?
    )

    // region fetchFollowRequests
    fun fetchFollowRequests(userId: String?): Single<List<UserModel>> = Single.create { emitter ->
        cocosTaskRunner.postTask(FetchFollowRequestsAction(this, userId, emitter))
    }

    /**
     * Native side of fetchFollowRequests. The Single above resolves only through the emitter
     * handed to FetchFollowRequestsAction, so a subscriber waits until that emitter is signalled.
     */
    external fun nativeFetchFollowRequests(userId: String?, callback: WebSocketCallback)
    // endregion

    // region respondToFollowRequest
    fun respondToFollowRequest(userId: String, accept: Boolean): Completable =
        Completable.fromAction {
            // Completable.fromAction completes as soon as postTask returns. The native call takes
            // no callback, so neither the outcome nor a server failure reaches the subscriber, and
            // each subscription posts the task again.
            cocosTaskRunner.postTask(RespondToFollowRequestAction(this, userId, accept))
        }

    external fun nativeRespondToFollowRequest(userId: String, accept: Boolean)
    // endregion

    // region followUser
    fun followUser(userId: String, follow: Boolean): Single<Int> =
        Single.create { emitter -> cocosTaskRunner.postTask(FollowUserAction(this, userId, follow, emitter)) }

    /**
     * FollowUserAction passes a FollowUserCallback, which resolves followUser's Single with the
     * response outcome widened to Int.
     */
    external fun nativeFollowUser(userId: String, follow: Boolean, callback: WebSocketCallback)
    // endregion

    // region hasFriends & getFriends
    override suspend fun hasFriends(userId: String): Boolean = fetchFriends(userId, 0).isNotEmpty()
    /**
     * Keeps only toUserStatus().user for each friend and passes the page number through unchanged.
     * hasFriends above loads page 0 and checks that it is non-empty, so it costs a full page
     * request.
     */
    override suspend fun getFriends(userId: String, page: Int): List<User> = fetchFriends(userId, page).map { it.toUserStatus().user }
    /**
     * Suspends on cocosTaskRunner.callback until the native request delivers a buffer, then reads
     * the union as GetFriendsResponse and maps the friends in index order. An empty friends vector
     * gives an empty list, and a null userId is forwarded as is.
     */
    suspend fun fetchFriends(userId: String?, page: Int): List<UserStatusModel> {
        val buffer = cocosTaskRunner.callback { callback -> nativeFetchFriends(userId, page, callback) }
        val response = (ServerContent.getRootAsServerContent(buffer).content(GetFriendsResponse()) as GetFriendsResponse)

        return (0 until response.friendsLength())
            .map { response.friends(it) }
            .map { it.toUserStatusModel() }
    }
    private external fun nativeFetchFriends(userId: String?, page: Int, callback: WebSocketCallback)
    // endregion

    // region fetchFollowers
    fun fetchFollowers(userId: String, lastUserId: String?, isFollowers: Boolean): Single<List<UserStatusModel>> =
        Single.create { emitter ->
            cocosTaskRunner.postTask(FetchFollowersAction(this, userId, lastUserId, isFollowers, emitter))
        }

    /**
     * One native entry point serves both list directions, chosen by isFollowers. lastUserId is
     * forwarded exactly as given, null included.
     */
    external fun nativeFetchFollowers(
        userId: String,
        lastUserId: String?,
        isFollowers: Boolean,
        callback: WebSocketCallback
    )
    // endregion

    // region fetchTimeline & getTextColorFromBackgroundColor
    suspend fun fetchTimeline(lastPostId: String?, pageNumber: Int): PostsData {
        // Both paging inputs reach the native call unchanged, and the function resumes only once
        // the callback supplies the response buffer.
        val buffer = cocosTaskRunner.callback { callback -> nativeFetchTimeline(lastPostId, pageNumber, callback) }

        val response = (ServerContent.getRootAsServerContent(buffer).content(GetTimelineResponse()) as GetTimelineResponse)
        // Posts keep the server's order and go through modelMapper.mapPost, the same mapper the Rx
        // callbacks use. A zero-length vector yields an empty page.
        val posts = (0 until response.postsLength())
            .map { response.posts(it) }
            .map(modelMapper::mapPost)
        // The announcement bar is optional in the response. When it is absent the accessor returns
        // null, and PostsData carries null.
        val announcementBar = response.announcementBar()?.toAnnouncementBar()

        return PostsData(posts, announcementBar)
    }
    
    private external fun nativeFetchTimeline(lastPostId: String?, pageNumber: Int, callback: WebSocketCallback)
                
    /**
     * Calls native code directly on the caller's thread, unlike most methods here, which go
     * through cocosTaskRunner.
     */
    fun getTextColorFromBackgroundColor(backgroundColor: Int): Int =
        nativeGetTextPostColor(backgroundColor)
    private external fun nativeGetTextPostColor(backgroundColor: Int): Int
            
    // endregion
                
    // region fetchPost
    fun fetchPost(postId: String): Single<PostModel> =
        Single.create { emitter -> cocosTaskRunner.postTask(FetchPostAction(this, postId, emitter)) }
                
    /**
     * FetchPostAction calls this with a FetchPostCallback that maps the single post and resolves
     * fetchPost's Single.
     */
    external fun nativeFetchPost(postId: String, callback: WebSocketCallback)
    // endregion

    // region fetchComments & createComment

    fun fetchComments(postId: String, cursor: String?): Single<FetchCommentsResult> =
        Single.create { emitter -> cocosTaskRunner.postTask(FetchCommentsAction(this, postId, cursor, emitter)) }

    /**
     * The order here is content, postId, ownerId, while nativeCreateComment takes content,
     * ownerId, postId. Both are Strings, so a swapped pair would still compile.
     */
    fun createComment(content: String, postId: String, ownerId: String): Single<CommentModel> =
        Single.create { emitter -> cocosTaskRunner.postTask(CreateCommentAction(this, content, postId, ownerId, emitter)) }

    external fun nativeFetchComments(postId: String, cursor: String?, callback: WebSocketCallback)
    external fun nativeCreateComment(content: String, ownerId: String, postId: String, callback: WebSocketCallback)
    // endregion

    // region togglePostLike & toggleCommentLike
    fun togglePostLike(like: Boolean, postId: String): Completable =
        Completable.create { emitter -> cocosTaskRunner.postTask(TogglePostLikeAction(this, like, postId, emitter)) }

    /**
     * Completes right after the native call returns, because ToggleCommentLikeAction calls
     * onComplete unconditionally. No server answer is awaited.
     */
    fun toggleCommentLike(like: Boolean, commentId: String, postId: String): Completable =
        Completable.create { emitter -> cocosTaskRunner.postTask(ToggleCommentLikeAction(this, like, commentId, postId, emitter)) }
    
    /**
     * Suspending counterpart of togglePostLike for PostLikeService. likedByMe.value supplies the
     * like flag, and nothing beyond cocosTaskRunner.call returning signals completion.
     */
    override suspend fun setPostLikedByMe(postId: String, likedByMe: LikedByMe) {
        cocosTaskRunner.call { nativeTogglePostLike(likedByMe.value, postId) }
    }
    external fun nativeTogglePostLike(like: Boolean, postId: String)
    /**
     * The native argument order is like, commentId, postId, which differs from this method's
     * postId-first signature.
     */
    override suspend fun setCommentLikedByMe(postId: String, commentId: String, likedByMe: LikedByMe) {
        cocosTaskRunner.call { nativeToggleCommentLike(likedByMe.value, commentId, postId) }
    }
    external fun nativeToggleCommentLike(like: Boolean, commentId: String, postId: String)
    // endregion

    // region getTextPostBgColors & createTextPost
    override suspend fun getPostBackgroundColors() = getTextPostBgColors().await()

    /**
     * Each subscription posts a GetTextPostBgColorsAction that reads the colours synchronously
     * inside the posted task. getPostBackgroundColors awaits this same Single to serve
     * PostColorsService.
     */
    fun getTextPostBgColors(): Single<List<Int>> = Single.create { emitter ->
        cocosTaskRunner.postTask(GetTextPostBgColorsAction(emitter, this))
    }

    /**
     * Hands CreateTextPostAction to cocosTaskRunner.callback, then reads the union as
     * CreatePostResponse and maps its post with modelMapper.
     */
    suspend fun createTextPost(text: String?, bgColor: Int, pose: Pose?, source: CreatedPostSource): PostModel {
        val buffer = cocosTaskRunner.callback(
            CreateTextPostAction(text, bgColor, pose, source, this)
        )
        val response = (ServerContent.getRootAsServerContent(buffer).content(CreatePostResponse()) as CreatePostResponse)
        return modelMapper.mapPost(response.post())
    }
    external fun nativeGetTextPostBgColors(): IntArray
    // endregion

    // region createImagePost
    suspend fun createImagePost(caption: String?, fileKeys: Array<String>?, outfit: List<Clothing>?, contestId: String?, source: CreatedPostSource): PostModel {
        // Outfit items are converted with toBridge, and a null outfit becomes an empty array
        // because the native parameter is non-null. backgroundColor is 0 and pose fields keep
        // their defaults. source is sent as its enum ordinal, so reordering CreatedPostSource
        // changes what native code receives.
        val buffer = cocosTaskRunner.callback { callback ->
            // post type 1: image
            nativeCreatePostV2(1, caption, fileKeys, 0, outfit?.map { it.toBridge() }?.toTypedArray() ?: emptyArray(), contestId = contestId, source = source.ordinal, callback = callback)
        }
        val response = (ServerContent.getRootAsServerContent(buffer).content(CreatePostResponse()) as CreatePostResponse)

        return modelMapper.mapPost(response.post())
    }
    // endregion

    // region createScreenshotPost
    suspend fun createScreenshotPost(
        description: String?,
        filePaths: Array<String>?,
        outfit: List<Clothing>?,
        hangoutId: String?,
        roomAddress: RoomAddress?,
        source: CreatedPostSource
    ): PostModel {
        // CreateScreenshotPostAction makes the native call. The reply is decoded exactly like the
        // other create methods.
        val buffer = cocosTaskRunner.callback(
            CreateScreenshotPostAction(outfit, source, roomAddress, this, description, filePaths, hangoutId)
        )
        val response = (ServerContent.getRootAsServerContent(buffer).content(CreatePostResponse()) as CreatePostResponse)

        return modelMapper.mapPost(response.post())
    }
    // endregion

    // region createVideoPost
    suspend fun createVideoPost(caption: String?, fileKeys: Array<String>?, source: CreatedPostSource): PostModel {
        // Video posts send no outfit, contest, room or pose. Only the caption, the file keys and
        // the source ordinal vary.
        val buffer = cocosTaskRunner.callback { callback ->
            // post type 2: video
            nativeCreatePostV2(2, caption, fileKeys, 0, emptyArray(), source = source.ordinal, callback = callback)
        }
        val response = (ServerContent.getRootAsServerContent(buffer).content(CreatePostResponse()) as CreatePostResponse)

        return modelMapper.mapPost(response.post())
    }
    // endregion

    external fun nativeCreatePostV2(
        type: Int,
        caption: String?,
        fileKeys: Array<String>?,
        backgroundColor: Int,
        outfit: Array<ClothingModel>,
        poseAnimationId: String? = null,
        poseFrameTime: Float = 0f,
        poseDirection: Int = 0,
        contestId: String? = null,
        roomId: String? = null,
        roomInstanceId: String? = null,
        source: Int,
        callback: WebSocketCallback
    )

    // region fetchUserPosts
    fun fetchUserPosts(userId: String, lastPostId: String?): Single<List<PostModel>> =
        Single.create { emitter -> cocosTaskRunner.postTask(FetchUserPostsAction(this, userId, lastPostId, emitter)) }

    /**
     * FetchUserPostsAction calls this with a callback that maps every post through modelMapper;
     * lastPostId may be null.
     */
    external fun nativeFetchUserPosts(userId: String, lastPostId: String?, callback: WebSocketCallback)
    // endregion

    // region deletePost & deleteComment
    fun deletePost(postId: String, postType: PostType, postOwnerId: String): Single<Boolean> =
        Single.create { emitter ->
            cocosTaskRunner.postTask(DeletePostAction(this, postId, postType, postOwnerId, emitter))
        }

    /**
     * Resolves to a Boolean through the emitter given to DeleteCommentAction. nativeDeleteComment
     * takes postType as an Int and orders its arguments commentId, ownerId, postType, postId,
     * unlike this signature.
     */
    fun deleteComment(commentId: String, postId: String, postType: PostType, postOwnerId: String): Single<Boolean> =
        Single.create { emitter ->
            cocosTaskRunner.postTask(DeleteCommentAction(this, commentId, postId, postType, postOwnerId, emitter))
        }

    /**
     * postType crosses as an Int, so whatever converts PostType must stay in step with the
     * numbering native code expects.
     */
    external fun nativeDeletePost(postId: String, postType: Int, ownerId: String, callback: WebSocketCallback)
    external fun nativeDeleteComment(commentId: String, ownerId: String, postType: Int, postId: String, callback: WebSocketCallback)
    // endregion

    // region fetchTaggedPosts
    fun fetchTaggedPosts(tag: String, page: Int): Single<FetchTaggedPostsResult> =
        Single.create { emitter ->
            cocosTaskRunner.postTask(FetchTaggedPostsAction(this, tag, page, emitter))
        }

    /**
     * When reached through FetchTaggedPostsAction, the tag has already been lowercased with
     * Locale.US.
     */
    external fun nativeFetchTaggedPosts(tag: String, page: Int, callback: WebSocketCallback)
    // endregion

    // region fetchLikers
    fun fetchLikers(postId: String?, commentId: String?, lastUserId: String?): Single<List<UserStatusModel>> =
        Single.create { emitter ->
            cocosTaskRunner.postTask(FetchLikersAction(this, postId, commentId, lastUserId, emitter))
        }

    /**
     * postId, commentId and lastUserId are all nullable, and FetchLikersAction forwards them
     * unchanged.
     */
    external fun nativeFetchLikers(postId: String?, commentId: String?, lastUserId: String?, callback: WebSocketCallback)
    // endregion

    // region fetchUploadLinks
    suspend fun fetchUploadLinks(requests: Array<UploadLinkRequestModel>, context: UploadLinkContext): List<UploadLinkModel> {
        // The context is sent as its string value, and the requests array is passed without
        // conversion.
        val buffer = cocosTaskRunner.callback { callback ->
            nativeFetchUploadLinks(requests, context.value, callback)
        }
        val response = (ServerContent.getRootAsServerContent(buffer).content(CreateUploadLinksResponse()) as CreateUploadLinksResponse)

        // Builds one UploadLinkModel per response entry, in response order. No pairing with the
        // requests is done here.
        return (0 until response.linksLength())
            .map { response.links(it) }
            .map { it.toUploadLinkModel() }
    }

    private external fun nativeFetchUploadLinks(requests: Array<UploadLinkRequestModel>, context: String, callback: WebSocketCallback)
    // endregion

    // region promotePost
    suspend fun promotePost(postId: String?, promote: Boolean) {
        // The response buffer is ignored. The function only waits for the native callback before
        // returning.
        cocosTaskRunner.callback { callback ->
            nativePromotePost(postId, promote, callback)
        }
    }

    private external fun nativePromotePost(postId: String?, promote: Boolean, callback: WebSocketCallback)
    // endregion

    // region setHideComments

    suspend fun setHideComments(postId: String?, hide: Boolean) =
        cocosTaskRunner.callback { callback ->
            nativeSetHideComments(postId, hide, callback)
        }

    /**
     * setHideComments above returns cocosTaskRunner.callback's result directly, without parsing
     * it.
     */
    private external fun nativeSetHideComments(postId: String?, hide: Boolean, callback: WebSocketCallback)

    // endregion

    // region editPost
    suspend fun editPost(postId: String?, message: String?, color: BackgroundColor?, pose: Pose?, hideComments: Boolean): PostModel {
        // The native order puts hideComments second. A null color sends a null Int, and a null
        // pose sends a null animation id, frame time 0f and direction 0. For example, pose = null
        // and color = null send (postId, hideComments, null, message, null, 0f, 0).
        val buffer = cocosTaskRunner.callback { callback ->
            nativeEditPost(postId, hideComments, color?.value, message, pose?.animationId, pose?.frameTime ?: 0f, pose?.direction?.ordinal ?: 0, callback)
        }
        val response = (ServerContent.getRootAsServerContent(buffer).content(UpdatePostResponse()) as UpdatePostResponse)

        // Maps with the toPostModel extension rather than modelMapper.mapPost, unlike the create
        // and fetch methods, so changes to mapPost do not affect edited posts.
        return response.post().toPostModel()
    }

    private external fun nativeEditPost(postId: String?, hideComments: Boolean, backgroundColor: Int?, message: String?, poseAnimationId: String?, poseFrameTime: Float, poseDirection: Int, callback: WebSocketCallback)
    // endregion

    companion object {

        // region followUpdates
        private val followUpdateSubject: PublishSubject<UserFollowNotification> = PublishSubject.create()
        // The subject lives in the companion, so every FeedBridge instance shares one stream. It
        // does not replay: subscribers see only notifications sent after they subscribe. With
        // DROP, items are discarded while downstream has no outstanding request.
        fun getUserFollowNotificationFlowable() = followUpdateSubject.toFlowable(BackpressureStrategy.DROP)

        // @Keep and @JvmStatic keep this a static method under a stable name for callers outside
        // Kotlin. It pushes to whichever follow subscribers are current, possibly none.
        @Keep
        @JvmStatic
        fun userFollowNotificationReceived(userModel: UserModel, followedByMe: Boolean, popular: Boolean) {
            followUpdateSubject.onNext(UserFollowNotification(userModel, followedByMe, popular))
        }
        // endregion

        // region feedNotificationReceived
        private val feedNotificationSubject: PublishSubject<FeedNotificationModel> = PublishSubject.create()
        // Follows the same sharing, no-replay and DROP rules as the follow flowable.
        fun getFeedNotificationFlowable() =
            feedNotificationSubject.toFlowable(BackpressureStrategy.DROP)

        @Keep
        @JvmStatic
        fun feedNotificationReceived(notificationType: Int, properties: HashMap<String, String>) {
            // Accepts only indices inside the enum's range. With N entries, 0 to N-1 map in
            // declaration order, and anything else, such as -1 or N, is dropped silently. Enum
            // order must therefore match the sender's numbering.
            if (notificationType in FeedNotificationType.values().indices) {
                val type = FeedNotificationType.values()[notificationType]
                feedNotificationSubject.onNext(FeedNotificationModel(type, properties))
            }
        }
        // endregion
    }
}

/**
 * Converts the FlatBuffers announcement bar into the domain AnnouncementBar, copying the title and
 * unread count and resolving the type through toAnnouncementType.
 */
fun fbs.feed.announcements.AnnouncementBar.toAnnouncementBar(): AnnouncementBar {
    val type = toAnnouncementType(latestType())
    val title = latestTitle()
    val unreadCount = unreadCount()
    return AnnouncementBar(type, title, unreadCount)
}

// Unknown ordinals fall back to Post.
fun toAnnouncementType(ordinal: Int): AnnouncementType {
    // runCatching turns an out-of-range index into the fallback. If the enum had three entries,
    // ordinal 5 or -1 would throw ArrayIndexOutOfBoundsException and yield Post.
    return runCatching { AnnouncementType.values()[ordinal] }.getOrElse { AnnouncementType.Post }
}
