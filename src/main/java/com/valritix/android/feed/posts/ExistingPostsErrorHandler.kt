/*
 * Passes each received Throwable unchanged to the presenter's onPostsFetchError and adds no
 * handling of its own.
 */
package com.valritix.android.feed.posts

internal class ExistingPostsErrorHandler(
        private val presenter: FeedPostsPresenter
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.onPostsFetchError(throwable)
    }
}
