/*
 * Posted task for toggleCommentLike. It calls the native toggle, which takes no callback, then
 * completes the Completable at once.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

class ToggleCommentLikeAction(
    private val bridge: FeedBridge,
    private val like: Boolean,
    private val commentId: String,
    private val postId: String,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        bridge.nativeToggleCommentLike(like, commentId, postId)
        // Completion means only that the native call returned, not that the server accepted the
        // change.
        emitter.onComplete()
    }
}
