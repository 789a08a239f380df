/*
 * Lists every kind of row the explore feed can show. Because the class is sealed, the adapter's
 * when expressions can cover every kind without an else branch.
 */
package com.valritix.android.featurecommon.feed

import com.valritix.android.jmodel.feed.model.PostModel

sealed class FeedExploreItem {
    object TopPostsHeader : FeedExploreItem()
    object RecentPostsHeader : FeedExploreItem()
    object NewPostItem : FeedExploreItem()
    data class PostItem(val postModel: PostModel) : FeedExploreItem()
    data class BannedTagItem(val banReason: String) : FeedExploreItem()
}
