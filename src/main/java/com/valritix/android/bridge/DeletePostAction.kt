/*
 * A deferred delete-post request: invoking it passes the post id, the post type as its enum
 * ordinal and the owner id to the native bridge, and a DeletePostCallback completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.feed.model.PostType
import io.reactivex.SingleEmitter

internal class DeletePostAction(
    private val bridge: FeedBridge,
    private val postId: String,
    private val postType: PostType,
    private val postOwnerId: String,
    private val emitter: SingleEmitter<Boolean>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeDeletePost(postId, postType.ordinal, postOwnerId, DeletePostCallback(emitter))
    }
}
