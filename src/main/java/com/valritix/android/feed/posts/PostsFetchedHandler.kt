/*
 * Hands each fetched list of post view models unchanged to the presenter's onPostsFetched.
 */
package com.valritix.android.feed.posts

internal class PostsFetchedHandler(
        private val presenter: FeedPostsPresenter
) : (List<FeedPostViewModel>) -> Unit {
    override fun invoke(posts: List<FeedPostViewModel>) {
        presenter.onPostsFetched(posts)
    }
}
