/*
 * Declares the two sides of the explore feed screen: the presenter is set up by init and loads
 * pages of posts, and the view renders them and shows a loading flag.
 */
package com.valritix.android.feed.explore

import com.valritix.android.featurecommon.feed.FeedExploreViewModel

interface FeedExploreContract {
    interface View {
        fun fetchingData(status: Boolean)
        fun renderInitialPosts(posts: List<FeedExploreViewModel>)
        fun renderMorePosts(posts: List<FeedExploreViewModel>)
    }

    interface Presenter {
        fun init(type: Int, param: String)
        fun loadMoreItems()
    }
}
