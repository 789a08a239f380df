/*
 * Decodes a follow-requests reply into a list of UserModel and emits it. On failure the message is
 * wrapped in a RuntimeException and emitted as an error only while the Single is still subscribed.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toUserModel
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.user.model.UserModel
import fbs.networking.socket.feed.GetFollowRequestsResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchFollowRequestsCallback(private val emitter: SingleEmitter<List<UserModel>>) :
    WebSocketCallback {

    override fun onSuccess(bytes: ByteArray) {
        val message = ServerContent.getRootAsServerContent(
            ByteBuffer.wrap(bytes)
        ).content(GetFollowRequestsResponse()) as GetFollowRequestsResponse

        // Users keep the reply's order, and an empty vector emits an empty list rather than an
        // error.
        val users = (0 until message.usersLength()).map { idx -> message.users(idx).toUserModel() }
        emitter.onSuccess(users)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
