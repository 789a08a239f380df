/*
 * Turns the native reply to a create-comment request into the outcome of an RxJava Single: a
 * success payload becomes a CommentModel, and a failure message becomes an error.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toCommentModel
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.feed.model.CommentModel
import fbs.networking.socket.feed.CreateCommentResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class CreateCommentCallback(private val emitter: SingleEmitter<CommentModel>) : WebSocketCallback {

    override fun onSuccess(bytes: ByteArray) {
        // The bytes hold a ServerContent table, and its content union is read into a fresh
        // CreateCommentResponse.
        val message = ServerContent.getRootAsServerContent(
            ByteBuffer.wrap(bytes)
        ).content(CreateCommentResponse()) as CreateCommentResponse

        emitter.onSuccess(message.comment().toCommentModel())
    }

    override fun onFailure(message: String) {
        // tryOnError skips delivery if the subscriber has already disposed, instead of sending the
        // error to the global handler.
        emitter.tryOnError(RuntimeException(message))
    }
}
