/*
 * Hands each fetched list of post view models unchanged to the presenter's onLocalPostsFetched.
 */
package com.valritix.android.feed.posts

internal class ExistingPostsFetchedHandler(
        private val presenter: FeedPostsPresenter
) : (List<FeedPostViewModel>) -> Unit {
    override fun invoke(posts: List<FeedPostViewModel>) {
        presenter.onLocalPostsFetched(posts)
    }
}
