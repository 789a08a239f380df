/*
 * Decodes a GetFollowsResponse into UserStatusModel entries and emits them in reply order, so an
 * empty vector gives an empty list.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toUserStatusModel
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.user.model.UserStatusModel
import fbs.networking.socket.feed.GetFollowsResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchFollowersCallback(private val emitter: SingleEmitter<List<UserStatusModel>>) :
    WebSocketCallback {

    override fun onSuccess(bytes: ByteArray) {
        val message = ServerContent.getRootAsServerContent(
            ByteBuffer.wrap(bytes)
        ).content(GetFollowsResponse()) as GetFollowsResponse
        val follows = (0 until message.followsLength())
            .map { idx -> message.follows(idx).toUserStatusModel() }
        emitter.onSuccess(follows)
    }

    override fun onFailure(message: String) {
        // Unlike the other callbacks, this one prefixes the error message with "Fetch follows
        // failed: ", and tryOnError drops the error if the subscriber has already disposed.
        emitter.tryOnError(RuntimeException("Fetch follows failed: $message"))
    }
}
