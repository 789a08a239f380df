/*
 * Feed item of view type 0 wrapping one post; data-class equality compares that post.
 */
package com.valritix.android.featurecommon.feed

import com.valritix.android.jmodel.feed.model.PostModel

data class FeedExplorePostViewModel(val postModel: PostModel) : FeedExploreViewModel {

    override val viewType = 0

    companion object
}
