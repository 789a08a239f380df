package com.hr.ui.comments

import com.valritix.android.bridge.BridgeModule
import com.hr.comments.CommentLikeViewModel
import com.hr.models.Comment
import com.hr.models.FeedItemId
import life.shank.ScopedProvider2
import life.shank.scoped

object CommentsModule {

    /**
     * One like view model per comment of a post within a scope, liking through the feed bridge.
     */
    val commentLikeViewModel: ScopedProvider2<FeedItemId, Comment, CommentLikeViewModel> =
        scoped { postId: FeedItemId, comment: Comment ->
            CommentLikeViewModel(postId, comment, BridgeModule.feedBridge())
        }
}
