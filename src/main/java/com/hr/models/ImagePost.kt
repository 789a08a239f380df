/*
 * Image post: the shared Post fields plus images, a thumbnail and an outfit, all fixed at
 * construction.
 */
package com.hr.models

data class ImagePost(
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
    val images: List<UrlImage>,
    val thumbnail: UrlImage,
    val outfit: Outfit,
): Post()
