/*
 * Models a text post. It carries the shared post fields it overrides from Post, plus the text, its
 * background color, the author's outfit and an optional pose.
 */
package com.hr.models

data class TextPost(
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
    val text: Text,
    val backgroundColor: BackgroundColor,
    val outfit: Outfit,
    val pose: Pose?
) : Post()
