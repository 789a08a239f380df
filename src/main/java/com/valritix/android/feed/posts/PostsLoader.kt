/*
 * Suspending presenter extension that returns getAdditionalFeedData's result for the given posts.
 */
package com.valritix.android.feed.posts

import com.valritix.android.jmodel.feed.model.PostsData

internal suspend fun FeedPostsPresenter.loadPosts(posts: PostsData): FeedPostsPresenter.AdditionalFeedData {
    return getAdditionalFeedData(posts)
}
