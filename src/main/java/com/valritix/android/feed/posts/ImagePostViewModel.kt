/*
 * Wraps an image post as a feed item whose viewType is always 2.
 */
package com.valritix.android.feed.posts

import com.hr.models.ImagePost

data class ImagePostViewModel(val imagePost: ImagePost) : FeedPostViewModel {
    override val viewType: Int get() = 2

    companion object
}
