/*
 * Turns lists of posts into the ordered rows of an explore feed, adding banner, new-post and
 * section-header rows where they apply; a non-null banned tag replaces every other row with a
 * single banner row.
 */
package com.valritix.android.featurecommon.feed

import com.valritix.android.jmodel.feed.model.PostModel

object FeedExploreItemMapper {

    fun mapForUserProfile(hasNewPost: Boolean, posts: List<PostModel>, bannedTag: String?): MutableList<FeedExploreItem> {
        return mutableListOf<FeedExploreItem>().apply {
            if (bannedTag != null) {
                add(FeedExploreItem.BannedTagItem(bannedTag))
                return this
            }

            // The new-post row needs at least one post, so hasNewPost true with 3 posts gives 4
            // rows, while with 0 posts it gives no rows at all.
            if (hasNewPost && posts.isNotEmpty()) {
                add(FeedExploreItem.NewPostItem)
            }

            posts.forEach {
                add(FeedExploreItem.PostItem(it))
            }

            return this
        }
    }

    fun mapForHashtag(topPosts: List<PostModel>, recentPosts: List<PostModel>, bannedTag: String?): MutableList<FeedExploreItem> {
        val exploreItems = mutableListOf<FeedExploreItem>()

        bannedTag?.let {
            exploreItems.add(FeedExploreItem.BannedTagItem(it))
            return exploreItems
        }

        // Each header appears only above a non-empty section, so 2 top posts and no recent posts
        // give one top header followed by 2 post rows.
        if (topPosts.isNotEmpty()) {
            exploreItems.add(FeedExploreItem.TopPostsHeader)
        }

        topPosts.forEach {
            exploreItems.add(FeedExploreItem.PostItem(it))
        }

        if (recentPosts.isNotEmpty()) {
            exploreItems.add(FeedExploreItem.RecentPostsHeader)
        }

        recentPosts.forEach {
            exploreItems.add(FeedExploreItem.PostItem(it))
        }

        return exploreItems
    }

    fun map(posts: List<PostModel>): List<FeedExploreItem> = posts.map { FeedExploreItem.PostItem(it) }

}
