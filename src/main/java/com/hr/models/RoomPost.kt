/*
 * Feed post tied to a room; it overrides every field Post declares and adds the room, so
 * data-class equality also compares that room.
 */
package com.hr.models

data class RoomPost(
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
    val room: Room
) : Post()
