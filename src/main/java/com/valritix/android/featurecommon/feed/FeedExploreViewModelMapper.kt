/*
 * Builds feed item lists from posts: mapInitial may put an add-new-post item first, while mapMore
 * wraps posts only, for pages appended later.
 */
package com.valritix.android.featurecommon.feed

import com.valritix.android.jmodel.feed.model.PostModel

object FeedExploreViewModelMapper {

    fun mapInitial(showAddNewPost: Boolean, posts: List<PostModel>): List<FeedExploreViewModel> {
        val viewModels: MutableList<FeedExploreViewModel> = arrayListOf()

        // The add-new-post item appears only when there are posts, so passing true with an empty
        // list still returns an empty list.
        if (showAddNewPost && posts.isNotEmpty()) {
            viewModels.add(FeedAddNewPostViewModel())
        }

        posts.forEach {
            viewModels.add(FeedExplorePostViewModel(it))
        }

        return viewModels
    }

    fun mapMore(posts: List<PostModel>): List<FeedExploreViewModel> {
        val viewModels = ArrayList<FeedExploreViewModel>(posts.size)

        posts.forEach {
            viewModels.add(FeedExplorePostViewModel(it))
        }

        return viewModels
    }
}
