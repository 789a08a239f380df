/*
 * A post that adds a video URL and a thumbnail image to the shared Post fields. As a data class,
 * its equals, hashCode, toString and copy cover all thirteen constructor properties.
 */
package com.hr.models

data class VideoPost(
    override val id: FeedItemId,
    override val author: User,
    override val timestamp: Timestamp,
    override val caption: Caption?,
    override val likedByMe: LikedByMe,
    override val likesCount: LikesCount,
    override val commentsCount: CommentsCount,
    override val comments: List<Comment>,
    override val hideComments: HideComments,
    override val contestId: String?,
    override val isEdited: Boolean,
    val video: UrlVideo,
    val thumbnail: UrlImage,
) : Post()
