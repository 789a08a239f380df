/*
 * Supplies post-like dependencies: each request for postLikeService calls
 * BridgeModule.feedBridge(), and postLikeViewModel builds a PostLikeViewModel scoped to one
 * FeedItemId using that service.
 */
package com.hr.ui.posts

import com.valritix.android.bridge.BridgeModule
import com.hr.models.FeedItemId
import com.hr.posts.PostLikeService
import com.hr.posts.PostLikeViewModel
import life.shank.NewProvider0
import life.shank.ScopedProvider1
import life.shank.new
import life.shank.scoped

object PostsModule {

    val postLikeService: NewProvider0<PostLikeService> = new { ->
        BridgeModule.feedBridge()
    }

    val postLikeViewModel: ScopedProvider1<FeedItemId, PostLikeViewModel> = scoped { id: FeedItemId ->
        PostLikeViewModel(id, postLikeService())
    }

}
