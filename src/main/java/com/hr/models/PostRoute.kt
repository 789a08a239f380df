/*
 * Route to a post by feed item id and optional username; the secondary constructor takes both from
 * a Post.
 */
package com.hr.models

data class PostRoute(
    val postId: FeedItemId,
    val username: Username?
) : AppRoute() {
    constructor(post: Post) : this(post.id, post.author.username)
}
