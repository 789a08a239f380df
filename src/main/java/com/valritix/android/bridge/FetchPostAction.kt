/*
 * Posted task behind fetchPost. It issues the native fetch with a callback that keeps this bridge
 * so it can reach modelMapper.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.feed.model.PostModel
import io.reactivex.SingleEmitter

class FetchPostAction(
    private val bridge: FeedBridge,
    private val postId: String,
    private val emitter: SingleEmitter<PostModel>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchPost(postId, FetchPostCallback(emitter, bridge))
    }
}
