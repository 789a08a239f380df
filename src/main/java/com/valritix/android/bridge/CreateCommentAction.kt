/*
 * A deferred create-comment request: invoking it calls the native bridge with a new
 * CreateCommentCallback that completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.feed.model.CommentModel
import io.reactivex.SingleEmitter

internal class CreateCommentAction(
    private val bridge: FeedBridge,
    private val content: String,
    private val postId: String,
    private val ownerId: String,
    private val emitter: SingleEmitter<CommentModel>
) : () -> Unit {

    override fun invoke() {
        // The native call takes ownerId before postId, the reverse of the constructor order.
        bridge.nativeCreateComment(content, ownerId, postId, CreateCommentCallback(emitter))
    }
}
