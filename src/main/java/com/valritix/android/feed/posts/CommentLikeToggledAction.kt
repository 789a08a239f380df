/*
 * Does nothing when invoked, so it can fill any slot that needs a no-argument callback.
 */
package com.valritix.android.feed.posts

internal object CommentLikeToggledAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
