/*
 * Wires the feed's view models and data sources together through shank providers. Single providers
 * hand out one shared instance, so the focus model and the tagged posts source are reused by every
 * consumer. Scoped providers build instances per scope, and postViewModel takes a PostModel
 * argument. The tagged posts data source and the explore view model wrap the same
 * taggedPostsSource.
 */
package com.valritix.android.feed

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.TaggedPostsSourceImpl
import com.valritix.android.feed.datasource.TaggedPostsDataSource
import com.valritix.android.feed.datasource.UDCPostsDataSource
import com.valritix.android.feed.posts.view.PostViewModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.hr.feed.FocusedContentViewModel
import com.hr.feed.explore.FeedExploreViewModel

import life.shank.ScopedProvider0
import life.shank.ScopedProvider1
import life.shank.SingleProvider0
import life.shank.scoped
import life.shank.single

object FeedModule {
    /**
     * Each post view model receives the shared focus model, which FocusedContentScrollListener
     * updates.
     */
    val postViewModel: ScopedProvider1<PostModel, PostViewModel> = scoped { postModel: PostModel ->
        PostViewModel(postModel, focusedContentViewModel())
    }

    val focusedContentViewModel: SingleProvider0<FocusedContentViewModel> = single {
        FocusedContentViewModel()
    }

    val udcPostsDataSource: SingleProvider0<UDCPostsDataSource> = single {
        UDCPostsDataSource(BridgeModule.userDesignContestService())
    }

    val taggedPostsSource: SingleProvider0<TaggedPostsSourceImpl> = single {
        TaggedPostsSourceImpl(BridgeModule.feedBridge())
    }

    val taggedPostsDataSource: SingleProvider0<TaggedPostsDataSource> = single {
        TaggedPostsDataSource(taggedPostsSource())
    }

    val feedExploreViewModel: ScopedProvider0<FeedExploreViewModel> = scoped {
        FeedExploreViewModel(taggedPostsSource())
    }
}
