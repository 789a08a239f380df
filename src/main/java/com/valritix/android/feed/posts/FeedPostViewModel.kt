/*
 * Shared type for feed rows; viewType tells the row kinds apart, including in
 * FeedPostsDiffCallback.
 */
package com.valritix.android.feed.posts

interface FeedPostViewModel {
    val viewType: Int
}
