package com.valritix.android.profile.user

import com.valritix.android.featurecommon.feed.FeedExploreItem
import com.valritix.android.jmodel.profile.model.ProfileModel

/**
 * Contract for the paged list of a user's posts.
 */
interface UserProfilePostListContract {

    interface Presenter {
        fun fetchUserPosts(profileModel: ProfileModel)
        fun loadMoreItems()
        fun reloadItems()
    }

    interface View {
        /**
         * isFirst marks the first page, and noMorePage tells the View to stop asking
         * loadMoreItems.
         */
        fun renderUserPosts(posts: List<FeedExploreItem>, isFirst: Boolean, noMorePage: Boolean)
        fun showMorePosts(posts: List<FeedExploreItem>)
    }
}
