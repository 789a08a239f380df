/*
 * Compose-post feed row with view type 0; with no data, equality is by instance.
 */
package com.valritix.android.feed.posts

class ComposePostViewModel : FeedPostViewModel {
    override val viewType: Int get() = 0

    companion object
}
