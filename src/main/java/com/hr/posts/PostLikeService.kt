/*
 * Suspending contract that records a liked-by-me value for a post identified by a string id.
 */
package com.hr.posts

import com.hr.models.LikedByMe

interface PostLikeService {
    suspend fun setPostLikedByMe(postId: String, likedByMe: LikedByMe)
}
