/*
 * Sealed FeedItem base whose subclasses must supply the caption, like and comment state, author,
 * optional contest id and edited flag.
 */
package com.hr.models

sealed class Post : FeedItem() {
    abstract val caption: Caption?
    abstract val likedByMe: LikedByMe
    abstract val likesCount: LikesCount
    abstract val commentsCount: CommentsCount
    abstract val comments: List<Comment>
    abstract val hideComments: HideComments
    abstract val contestId: String?
    abstract val author: User
    abstract val isEdited: Boolean
}
