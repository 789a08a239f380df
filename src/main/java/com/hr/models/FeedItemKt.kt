package com.hr.models

/**
 * A repost is copied with its wrapped post, which holds its likes, given the new status.
 */
fun Post.withLikedByMe(likeStatus: LikedByMe): Post = when (this) {
    is TextPost -> copy(likedByMe = likeStatus)
    is ImagePost -> copy(likedByMe = likeStatus)
    is VideoPost -> copy(likedByMe = likeStatus)
    is RoomPost -> copy(likedByMe = likeStatus)
    is Repost -> copy(post = post.withLikedByMe(likeStatus))
}
