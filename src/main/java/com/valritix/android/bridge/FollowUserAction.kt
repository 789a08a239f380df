/*
 * Posted task for followUser that sends the follow flag natively and routes the reply to a
 * FollowUserCallback.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class FollowUserAction(
    private val bridge: FeedBridge,
    private val userId: String,
    private val follow: Boolean,
    private val emitter: SingleEmitter<Int>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFollowUser(userId, follow, FollowUserCallback(emitter))
    }
}
