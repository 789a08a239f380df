/*
 * Declares one suspending call that sets a comment's liked flag within a post.
 */
package com.hr.comments

import com.hr.models.LikedByMe

interface CommentLikeService {
    suspend fun setCommentLikedByMe(postId: String, commentId: String, likedByMe: LikedByMe)
}
