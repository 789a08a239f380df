/*
 * Flips hideComments on a copy of the held post, stores that copy in the presenter's active data
 * source, then refreshes the post's view.
 */
package com.valritix.android.feed.posts

import com.valritix.android.jmodel.feed.model.PostModel

internal class HideCommentsToggleAction(
        private val postModel: PostModel,
        private val presenter: FeedPostsPresenter
) : () -> Unit {
    override fun invoke() {
        // postModel itself is never replaced, so every invoke flips the same original value.
        val updatedPost = postModel.copy(hideComments = !postModel.hideComments)
        presenter.activeDataSource.updatePost(updatedPost)
        // Skipped when the presenter has no view, but the data source has already been updated.
        presenter.view?.updatePostView(updatedPost)
    }
}
