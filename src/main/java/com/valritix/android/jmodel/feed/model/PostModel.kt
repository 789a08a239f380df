/*
 * PostModel keeps a feed post of any PostType in one flat, immutable record, with fields that only
 * some types use, and turns it into the typed FeedItem the feed consumes. Changes never mutate:
 * updatePostComment and toggleLike return copies, so callers must keep the returned instance.
 * toFeedItem picks the fields that matter for each type and drops the rest. writeToParcel and
 * CREATOR.createFromParcel form one Parcel format and must read and write the same fields in the
 * same order.
 */
package com.valritix.android.jmodel.feed.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.PoseModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.BackgroundColor
import com.hr.models.Caption
import com.hr.models.CommentsCount
import com.hr.models.Content
import com.hr.models.FeedItem
import com.hr.models.FeedItemId
import com.hr.models.HideComments
import com.hr.models.ImagePost
import com.hr.models.LikedByMe
import com.hr.models.LikesCount
import com.hr.models.MarketAdListing
import com.hr.models.MarketAdListingsFeedItem
import com.hr.models.Outfit
import com.hr.models.RoomPost
import com.hr.models.Text
import com.hr.models.TextPost
import com.hr.models.Timestamp
import com.hr.models.Url
import com.hr.models.UrlImage
import com.hr.models.UrlVideo
import com.hr.models.VideoPost

/**
 * The constructor is positional, so EMPTY and createFromParcel pass arguments in exactly this
 * order; adding or moving a field means changing both.
 */
data class PostModel(
    val postId: String,
    val type: PostType,
    val hideComments: Boolean,
    val text: String,
    val bgColor: Int,
    val clothes: List<ClothingModel>,
    val pose: PoseModel?,
    val mediaUrl: String,
    val thumbnailUrl: String,
    val carouselMediaUrls: List<String>,
    val room: RoomInfoModel,
    val caption: String,
    val author: UserModel,
    val liked: Boolean,
    val numComments: Int,
    val numLikes: Int,
    val comments: List<CommentModel>,
    val originalPostId: String,
    val originalAuthorName: String,
    val originalPostCaption: String,
    private val numReposts: Int,
    val timestamp: Long,
    private val marketListings: List<MarketAdListing>,
    private val contestId: String?,
    val isDesignContest: Boolean,
    val isEdited: Boolean,
): Parcelable, Content {

    /**
     * Only video posts report sound; every other type, including room and image posts, returns
     * false.
     */
    override val playsSound: Boolean get() =
        type == PostType.PostTypeVideo

    fun updatePostComment(updatedComment: CommentModel): PostModel {
        // Matches by commentId and takes the first hit, so with duplicate ids only the earliest
        // entry is replaced.
        val index = comments
            .indexOfFirst { it.commentId == updatedComment.commentId }
        // With no match the same instance comes back unchanged; numComments is never adjusted
        // here, since this only replaces an existing comment.
        return if (index != -1) {
            // toMutableList builds a new list, so the original post's comments stay as they were.
            copy(
                comments = comments
                    .toMutableList()
                    .apply { set(index, updatedComment) }
            )
        } else {
            this
        }
    }

    fun toggleLike(): PostModel {
        val newLikedValue = !liked
        // Example: liked=false with numLikes=4 gives liked=true and 5; toggling that result again
        // gives false and 4.
        val numLikes = if (newLikedValue) numLikes + 1 else numLikes - 1
        // The local numLikes shadows the property, so copy gets the adjusted count; !liked equals
        // newLikedValue.
        return copy(liked = !liked, numLikes = numLikes)
    }

    fun toFeedItem(): FeedItem? {
        // The when has no else, so a new PostType constant will not compile until it gets a branch
        // here.
        return when (type) {
            // In every typed branch an empty caption becomes a null Caption rather than an empty
            // one.
            PostType.PostTypeText -> TextPost(
                id = FeedItemId(postId),
                author = author.toUser(),
                timestamp = Timestamp(timestamp),
                caption = caption.takeIf { it.isNotEmpty() }?.let { Caption(it) },
                likedByMe = LikedByMe(liked),
                likesCount = LikesCount(numLikes),
                commentsCount = CommentsCount(numComments),
                comments = comments.map { it.toComment() },
                hideComments = HideComments(hideComments),
                contestId = contestId,
                isEdited = isEdited,
                text = Text(text),
                backgroundColor = BackgroundColor(bgColor),
                outfit = Outfit(clothes.map { it.toClothing() }),
                pose = pose?.toPose()
            )
            // The main mediaUrl comes first, then the carousel: mediaUrl "a" with carousel
            // ["b","c"] gives images [a, b, c].
            PostType.PostTypeImage -> ImagePost(
                id = FeedItemId(postId),
                author = author.toUser(),
                timestamp = Timestamp(timestamp),
                caption = caption.takeIf { it.isNotEmpty() }?.let { Caption(it) },
                likedByMe = LikedByMe(liked),
                likesCount = LikesCount(numLikes),
                commentsCount = CommentsCount(numComments),
                comments = comments.map { it.toComment() },
                hideComments = HideComments(hideComments),
                contestId = contestId,
                isEdited = isEdited,
                images = listOf(UrlImage(mediaUrl)) + carouselMediaUrls.map { UrlImage(it) },
                thumbnail = UrlImage(thumbnailUrl),
                outfit = Outfit(clothes.map { it.toClothing() })
            )
            // mediaUrl holds the video address here, while in image posts it holds the first
            // image.
            PostType.PostTypeVideo -> VideoPost(
                id = FeedItemId(postId),
                author = author.toUser(),
                timestamp = Timestamp(timestamp),
                caption = caption.takeIf { it.isNotEmpty() }?.let { Caption(it) },
                likedByMe = LikedByMe(liked),
                likesCount = LikesCount(numLikes),
                commentsCount = CommentsCount(numComments),
                comments = comments.map { it.toComment() },
                hideComments = HideComments(hideComments),
                contestId = contestId,
                isEdited = isEdited,
                video = UrlVideo(Url(mediaUrl)),
                thumbnail = UrlImage(thumbnailUrl)
            )
            PostType.PostTypeRoom -> RoomPost(
                id = FeedItemId(postId),
                author = author.toUser(),
                timestamp = Timestamp(timestamp),
                caption = caption.takeIf { it.isNotEmpty() }?.let { Caption(it) },
                likedByMe = LikedByMe(liked),
                likesCount = LikesCount(numLikes),
                commentsCount = CommentsCount(numComments),
                comments = comments.map { it.toComment() },
                hideComments = HideComments(hideComments),
                contestId = contestId,
                isEdited = isEdited,
                room = room.toRoom()
            )
            // Market ads keep only id, timestamp and listings; author, likes, comments and caption
            // are dropped.
            PostType.PostTypeMarketAd -> MarketAdListingsFeedItem(
                id = FeedItemId(postId),
                timestamp = Timestamp(timestamp),
                marketAdListings = marketListings
            )
            // Follow recommendations have no FeedItem form, so callers must handle null.
            PostType.PostTypeFollowRecommendation -> null
        }
    }

    override fun describeContents() = 0

    /**
     * This order is the Parcel format; createFromParcel reads the same fields in the same order,
     * and any change must be made to both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(postId)
        // The type is stored by constant name and restored with valueOf, which throws for a name
        // that no longer exists.
        out.writeString(type.name)
        // Booleans go out as 1 or 0; the reader treats any non-zero value as true.
        out.writeInt(if (hideComments) 1 else 0)
        out.writeString(text)
        out.writeInt(bgColor)
        // Each list is written as its size followed by its elements, so the reader knows how many
        // to read.
        out.writeInt(clothes.size)
        clothes.forEach { it.writeToParcel(out, flags) }
        // A 0/1 marker comes before the nullable pose, so the reader knows whether a PoseModel
        // follows.
        pose.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(mediaUrl)
        out.writeString(thumbnailUrl)
        // Paired with createStringArrayList on the reading side.
        out.writeStringList(carouselMediaUrls)
        room.writeToParcel(out, flags)
        out.writeString(caption)
        author.writeToParcel(out, flags)
        out.writeInt(if (liked) 1 else 0)
        out.writeInt(numComments)
        out.writeInt(numLikes)
        out.writeInt(comments.size)
        comments.forEach { it.writeToParcel(out, flags) }
        out.writeString(originalPostId)
        out.writeString(originalAuthorName)
        out.writeString(originalPostCaption)
        out.writeInt(numReposts)
        out.writeLong(timestamp)
        out.writeInt(marketListings.size)
        // Listings use Java serialization and are read back with readSerializable plus a cast.
        marketListings.forEach { out.writeSerializable(it) }
        // contestId may be null; the reader takes it with plain readString, not with !!.
        out.writeString(contestId)
        out.writeInt(if (isDesignContest) 1 else 0)
        out.writeInt(if (isEdited) 1 else 0)
    }

    companion object {
        /**
         * An all-empty text post with zero counts, null pose and null contestId, built from the
         * EMPTY instances of its nested models.
         */
        val EMPTY =
            PostModel("", PostType.PostTypeText, false, "", 0, emptyList(), null, "", "",
                emptyList(), RoomInfoModel.EMPTY, "", UserModel.EMPTY, false, 0, 0, emptyList(),
                "", "", "", 0, 0, emptyList(), null, false, false)

        @JvmField
        val CREATOR = object: Parcelable.Creator<PostModel> {
            // Each readString()!! throws if the stored string was null, so the non-null String
            // fields must never be written as null.
            override fun createFromParcel(`in`: Parcel) = PostModel(
                `in`.readString()!!,
                PostType.valueOf(`in`.readString()!!),
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readInt(),
                arrayListOf<ClothingModel>().also { list ->
                    repeat(`in`.readInt()) {
                        // ClothingModel is rebuilt through kotlinx.parcelize's parcelableCreator
                        // rather than a CREATOR field named in code.
                        list.add(parcelableCreator<ClothingModel>().createFromParcel(`in`))
                    }
                },
                `in`.readInt().let {
                    // Any non-zero marker means a PoseModel follows in the parcel.
                    when(it) {
                        0 -> null
                        else -> PoseModel.CREATOR.createFromParcel(`in`)
                    }
                },
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.createStringArrayList()!!,
                RoomInfoModel.CREATOR.createFromParcel(`in`),
                `in`.readString()!!,
                UserModel.CREATOR.createFromParcel(`in`),
                `in`.readInt() != 0,
                `in`.readInt(),
                `in`.readInt(),
                arrayListOf<CommentModel>().also { list ->
                    repeat(`in`.readInt()) {
                        list.add(CommentModel.CREATOR.createFromParcel(`in`))
                    }
                },
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt(),
                `in`.readLong(),
                arrayListOf<MarketAdListing>().also { list ->
                    repeat(`in`.readInt()) {
                        // The cast throws if the serialized object is not a MarketAdListing.
                        list.add(`in`.readSerializable() as MarketAdListing)
                    }
                },
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readInt() != 0
            )

            // Gives a PostModel array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<PostModel>(size)
        }
    }
}
