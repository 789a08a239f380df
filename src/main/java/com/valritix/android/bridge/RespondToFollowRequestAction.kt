/*
 * Posted task for respondToFollowRequest. It makes the native call and holds no emitter, so no
 * result reports back.
 */
package com.valritix.android.bridge

class RespondToFollowRequestAction(
    private val bridge: FeedBridge,
    private val userId: String,
    private val accept: Boolean
) : () -> Unit {
    override fun invoke() {
        bridge.nativeRespondToFollowRequest(userId, accept)
    }
}
