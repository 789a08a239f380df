/*
 * Resolves followUser's Single with the outcome field of a FollowUserResponse, or with a
 * RuntimeException carrying the failure message.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import fbs.networking.socket.feed.FollowUserResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FollowUserCallback(
    private val emitter: SingleEmitter<Int>
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(FollowUserResponse()) as FollowUserResponse
        // outcome() is widened with toInt(); what its values mean is left to callers of
        // followUser.
        emitter.onSuccess(response.outcome().toInt())
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
