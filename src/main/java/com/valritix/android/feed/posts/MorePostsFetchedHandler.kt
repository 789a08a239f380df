/*
 * Hands each fetched list of post view models unchanged to the presenter's onMorePostsFetched.
 */
package com.valritix.android.feed.posts

internal class MorePostsFetchedHandler(
        private val presenter: FeedPostsPresenter
) : (List<FeedPostViewModel>) -> Unit {
    override fun invoke(posts: List<FeedPostViewModel>) {
        presenter.onMorePostsFetched(posts)
    }
}
