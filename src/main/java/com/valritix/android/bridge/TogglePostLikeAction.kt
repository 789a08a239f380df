/*
 * Posted task for togglePostLike that runs the native toggle, which takes no callback, then
 * completes the emitter.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

class TogglePostLikeAction(
    private val bridge: FeedBridge,
    private val like: Boolean,
    private val postId: String,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        bridge.nativeTogglePostLike(like, postId)
        // Signals completion without any server confirmation.
        emitter.onComplete()
    }
}
