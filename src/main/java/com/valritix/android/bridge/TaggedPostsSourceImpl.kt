/*
 * Pages through one tag's posts from the feed bridge, gathering top and recent posts into sets and
 * exposing them as lists. setTag resets all paging state, so the next fetch starts from page zero
 * for the new tag.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.feed.model.PostModel
import com.hr.feed.explore.TaggedPostsSource
import com.hr.models.FeedItem
import kotlinx.coroutines.rx2.await

class TaggedPostsSourceImpl(private val feedBridge: FeedBridge) : TaggedPostsSource {

    override var isNextPageAvailable: Boolean = true

    // Sets keep insertion order and drop posts repeated across pages
    private val topPosts = LinkedHashSet<FeedItem>()
    private val recentPosts = LinkedHashSet<FeedItem>()

    override val fetchedTopPosts: List<FeedItem>
        get() = topPosts.toList()
    override val fetchedRecentPosts: List<FeedItem>
        get() = recentPosts.toList()

    override var banReason: String? = null
    private var pageNumber = 0

    private var tag: String = ""

    override fun setTag(tag: String) {
        this.tag = tag
        clear()
    }

    override suspend fun fetchNextPage() {
        // Both lists and the ban reason come from one bridge call, awaited from Rx; posts that the
        // mapper turns into null are dropped.
        val (recentPosts, topPosts, banReason) = feedBridge.fetchTaggedPosts(tag, pageNumber).await()
        val fetchedTopPosts = topPosts.mapNotNull(PostModel::toFeedItem)
        val fetchedRecentPosts = recentPosts.mapNotNull(PostModel::toFeedItem)

        this.topPosts.addAll(fetchedTopPosts)
        this.recentPosts.addAll(fetchedRecentPosts)
        this.isNextPageAvailable = fetchedTopPosts.isNotEmpty() || fetchedRecentPosts.isNotEmpty()
        this.banReason = banReason

        // Counts posts after mapping, so a page whose posts all map to null also ends paging; for
        // example, an empty page 3 leaves pageNumber at 3.
        if (isNextPageAvailable) {
            pageNumber++
        }
    }

    override fun clear() {
        topPosts.clear()
        recentPosts.clear()
        isNextPageAvailable = true
        banReason = null
        pageNumber = 0
    }
}
