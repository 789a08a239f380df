/*
 * Wraps a Post as a feed row with view type 2, apart from RegularPostViewModel.
 */
package com.valritix.android.feed.posts

import com.hr.models.Post

data class PostViewModel(val post: Post) : FeedPostViewModel {
    override val viewType: Int get() = 2

    companion object
}
