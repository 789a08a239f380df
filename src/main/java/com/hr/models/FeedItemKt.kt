package com.hr.models

/**
 * A repost is never copied itself; the wrapped post is returned with the new status.
 */
fun Post.withLikedByMe(likeStatus: LikedByMe): Post = when (this) {
    is TextPost -> copy(likedByMe = likeStatus)
    is ImagePost -> copy(likedByMe = likeStatus)
    is VideoPost -> copy(likedByMe = likeStatus)
    is RoomPost -> copy(likedByMe = likeStatus)
    is Repost -> post.withLikedByMe(likeStatus)
}
