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
         * isLocalUser and isAccountPrivate pick the empty screen shown when there are no posts.
         */
        fun renderUserPosts(posts: List<FeedExploreItem>, isLocalUser: Boolean, isAccountPrivate: Boolean)
        fun showMorePosts(posts: List<FeedExploreItem>)
    }
}
