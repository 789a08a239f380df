/*
 * Describes the paged post source that the feed view model sets a tag on, clears, fetches and
 * reads.
 */
package com.hr.feed.explore

import com.hr.models.FeedItem

interface TaggedPostsSource {
    suspend fun fetchNextPage()
    val isNextPageAvailable: Boolean
    fun setTag(tag: String)
    fun clear()
    val fetchedTopPosts: List<FeedItem>
    val fetchedRecentPosts: List<FeedItem>
    val banReason: String?
}
