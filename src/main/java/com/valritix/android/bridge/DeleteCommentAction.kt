/*
 * A deferred delete-comment request: invoking it sends the comment id, post id, post type ordinal
 * and post owner id to the native bridge, and a DeleteCommentCallback reports the result.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.feed.model.PostType
import io.reactivex.SingleEmitter

internal class DeleteCommentAction(
    private val bridge: FeedBridge,
    private val commentId: String,
    private val postId: String,
    private val postType: PostType,
    private val postOwnerId: String,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {

    override fun invoke() {
        bridge.nativeDeleteComment(commentId, postId, postType.ordinal, postOwnerId,
            DeleteCommentCallback(emitter)
        )
    }
}
