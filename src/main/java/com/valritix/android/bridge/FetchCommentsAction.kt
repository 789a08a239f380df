/*
 * A deferred fetch of one post's comments: invoking it passes postId and the nullable
 * lastCommentId unchanged to the native bridge, and a FetchCommentsCallback completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.result.FetchCommentsResult
import io.reactivex.SingleEmitter

internal class FetchCommentsAction(
    private val bridge: FeedBridge,
    private val postId: String,
    private val lastCommentId: String?,
    private val emitter: SingleEmitter<FetchCommentsResult>
) : () -> Unit {

    override fun invoke() {
        bridge.nativeFetchComments(postId, lastCommentId, FetchCommentsCallback(emitter))
    }
}
