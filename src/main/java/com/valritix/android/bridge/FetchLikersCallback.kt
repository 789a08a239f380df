/*
 * Completes fetchLikers' Single from the native reply. onSuccess decodes a GetLikesResponse and
 * maps each liker to a UserStatusModel; onFailure wraps the message in a RuntimeException.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toUserStatusModel
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.user.model.UserStatusModel
import fbs.networking.socket.feed.GetLikesResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchLikersCallback(
    private val emitter: SingleEmitter<List<UserStatusModel>>
): WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
            .content(GetLikesResponse()) as GetLikesResponse
        // An empty likers vector gives an empty list, which is still delivered as success.
        val likers = (0 until response.likersLength()).map { i ->
            response.likers(i).toUserStatusModel()
        }
        emitter.onSuccess(likers)
    }

    override fun onFailure(message: String) {
        // tryOnError returns false instead of routing the error to RxJavaPlugins when the
        // subscriber has already disposed.
        emitter.tryOnError(RuntimeException(message))
    }
}
