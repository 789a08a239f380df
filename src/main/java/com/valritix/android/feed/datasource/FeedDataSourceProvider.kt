/*
 * Chooses the posts data source for a feed screen from its list mode, then initialises it with the
 * caller's arguments before returning it. Timeline, tagged, tag search and udc modes share the
 * injected instances, while profile mode keeps one ProfilePostsDataSource per username so each
 * profile keeps its own post list.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.navigation.NavigationKeys

class FeedDataSourceProvider(
    private val timelinePostsDataSource: TimelinePostsDataSource,
    private val taggedPostsDataSource: TaggedPostsDataSource,
    private val udcPostsDataSource: UDCPostsDataSource,
    private val feedBridge: FeedBridge,
    private val userBridge: UserBridge
) {

    /**
     * Keyed by username; entries are never removed here, so they live as long as this provider.
     */
    private val userDataSources = mutableMapOf<String, PostsDataSource>()

    fun provide(postListMode: Int, vararg arguments: Any?): PostsDataSource {
        val dataSource = when (postListMode) {
            NavigationKeys.Feed.timelinePostListMode -> timelinePostsDataSource
            NavigationKeys.Feed.postListModeFromUserProfile -> provideUserPostsDataSource(*arguments)
            NavigationKeys.Feed.postListModeFromTaggedPosts -> taggedPostsDataSource
            NavigationKeys.Feed.postListModeFromTagSearch -> taggedPostsDataSource
            NavigationKeys.Feed.postGridModeFromUdcSubmissions -> udcPostsDataSource
            else -> throw RuntimeException("No data source for given mode: $postListMode")
        }
        // Runs on every call, even for a cached source, so a profile source re-reads its username
        // and forgets its resolved user id.
        dataSource.init(*arguments)
        return dataSource
    }

    private fun provideUserPostsDataSource(vararg params: Any?): PostsDataSource {
        // The first argument must be a String username, or the cast throws.
        val username = params[0] as String
        return userDataSources.getOrPut(username) { ProfilePostsDataSource(feedBridge, userBridge) }
    }
}
