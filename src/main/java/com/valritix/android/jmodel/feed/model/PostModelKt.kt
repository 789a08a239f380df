/*
 * Flattens a FeedItem into a single PostModel whose fields are filled from whichever concrete
 * subtype the item is, with "", 0, false, empty lists, null or an EMPTY model wherever the item
 * lacks that data. Fields shared by posts come through one safe cast to Post. Type, media URL and
 * thumbnail come from private helpers that switch over every subtype. A Repost hands those three
 * helpers to the post it wraps, so a repost of a video reports the video type and URLs, while its
 * own caption, author and counts come from the Post cast.
 */
package com.valritix.android.jmodel.feed.model

import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.FeedItem
import com.hr.models.ImagePost
import com.hr.models.MarketAdListingsFeedItem
import com.hr.models.Post
import com.hr.models.Repost
import com.hr.models.RoomPost
import com.hr.models.TextPost
import com.hr.models.VideoPost

/**
 * Clothes come from a TextPost outfit, else from an ImagePost outfit. numReposts is always 0.
 * isDesignContest is true exactly when contestId is non-null. Example: an ImagePost with images
 * [a, b, c] gives mediaUrl a.url and carouselMediaUrls [b.url, c.url].
 */
fun FeedItem.toBridge(): PostModel {
    // Null when the item is not a Post, and every post field below then takes its default.
    val post = this as? Post
    return PostModel(
            postId = id.value,
            type = toPostType(),
            hideComments = post?.hideComments?.value ?: false,
            text = (this as? TextPost)?.text?.value ?: "",
            bgColor = (this as? TextPost)?.backgroundColor?.value
                    ?: 0,
            clothes = (this as? TextPost)?.outfit?.map { it.toBridge() }
                    ?: (this as? ImagePost)?.outfit?.map { it.toBridge() }
                    ?: emptyList(),
            pose = (this as? TextPost)?.pose?.toBridge(),
            mediaUrl = toMediaUrl(),
            thumbnailUrl = toThumbnailUrl(),
            carouselMediaUrls = (this as? ImagePost)?.images?.drop(1)?.map { it.url } ?: emptyList(),
            room = (this as? RoomPost)?.room?.toBridge() ?: RoomInfoModel.EMPTY,
            caption = post?.caption?.value ?: "",
            author = post?.author?.toBridge() ?: UserModel.EMPTY,
            liked = post?.likedByMe?.value ?: false,
            numComments = post?.commentsCount?.value ?: 0,
            numLikes = post?.likesCount?.value ?: 0,
            comments = post?.comments?.map {
                // A null comments list becomes an empty list, never null.
                it.toBridge()
            } ?: emptyList(),
            originalPostId = (this as? Repost)?.originalPostId?.value ?: "",
            originalAuthorName = (this as? Repost)?.originalAuthorName?.value ?: "",
            originalPostCaption = (this as? Repost)?.originalPostCaption?.value ?: "",
            numReposts = 0,
            timestamp = timestamp.millis,
            marketListings = (this as? MarketAdListingsFeedItem)?.marketAdListings ?: emptyList(),
            contestId = post?.contestId,
            isDesignContest = post?.contestId != null,
            isEdited = post?.isEdited ?: false
    )

}

/**
 * The when has no else branch, so a new FeedItem subtype must get a branch here. A Repost recurses
 * until it reaches a non-repost. PostTypeFollowRecommendation is never produced.
 */
private fun FeedItem.toPostType(): PostType {
    return when (this) {
        is TextPost -> PostType.PostTypeText
        is ImagePost -> PostType.PostTypeImage
        is VideoPost -> PostType.PostTypeVideo
        is RoomPost -> PostType.PostTypeRoom
        is Repost -> this.post.toPostType()
        is MarketAdListingsFeedItem -> PostType.PostTypeMarketAd
    }
}

/**
 * For an ImagePost, images.first() throws if the image list is empty. A RoomPost uses its room
 * image, so its media and thumbnail URLs match.
 */
private fun FeedItem.toMediaUrl(): String {
    return when (this) {
        is TextPost -> ""
        is ImagePost -> images.first().url
        is VideoPost -> video.uri.value
        is RoomPost -> room.image.url
        is Repost -> this.post.toMediaUrl()
        is MarketAdListingsFeedItem -> ""
    }
}

/**
 * A Repost's thumbnail is the wrapped post's thumbnail.
 */
private fun FeedItem.toThumbnailUrl(): String {
    // ImagePost and VideoPost use their own thumbnails. Text and market-ad items give "".
    return when (this) {
        is TextPost -> ""
        is ImagePost -> thumbnail.url
        is VideoPost -> thumbnail.url
        is RoomPost -> room.image.url
        is Repost -> this.post.toThumbnailUrl()
        is MarketAdListingsFeedItem -> ""
    }
}
