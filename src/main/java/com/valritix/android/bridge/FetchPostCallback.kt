/*
 * Resolves fetchPost's Single. A successful reply is decoded as GetPostResponse and its post
 * mapped through the bridge's modelMapper. A failure message becomes a RuntimeException through
 * tryOnError, which does not throw if the subscriber is already gone.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.feed.model.PostModel
import fbs.networking.socket.feed.GetPostResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchPostCallback(
    private val emitter: SingleEmitter<PostModel>,
    private val bridge: FeedBridge
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(GetPostResponse()) as GetPostResponse
        val postResponse = response.post()
        emitter.onSuccess(bridge.modelMapper.mapPost(postResponse))
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
