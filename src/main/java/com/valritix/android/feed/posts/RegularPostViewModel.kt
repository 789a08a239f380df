/*
 * Wraps a PostModel as a feed row with view type 1, apart from PostViewModel.
 */
package com.valritix.android.feed.posts

import com.valritix.android.jmodel.feed.model.PostModel

data class RegularPostViewModel(val postModel: PostModel) : FeedPostViewModel {
    override val viewType: Int get() = 1

    companion object
}
