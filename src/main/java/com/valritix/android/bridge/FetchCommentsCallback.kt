/*
 * Parses a fetch-comments reply into a FetchCommentsResult and emits it on the Single. The result
 * holds the comment models plus a map of user models keyed by member id, and a failure becomes a
 * RuntimeException error.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toCommentModel
import com.valritix.android.bridge.mapper.toUserModel
import com.valritix.android.bridge.result.FetchCommentsResult
import com.valritix.android.jmodel.callback.WebSocketCallback
import fbs.networking.socket.feed.GetCommentsResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchCommentsCallback(private val emitter: SingleEmitter<FetchCommentsResult>) :
    WebSocketCallback {

    override fun onSuccess(bytes: ByteArray) {
        val message = ServerContent.getRootAsServerContent(
            ByteBuffer.wrap(bytes)
        ).content(GetCommentsResponse()) as GetCommentsResponse
        // Comments keep the reply's index order, and an empty vector yields an empty list.
        val comments = (0 until message.commentsLength())
            .map { idx -> message.comments(idx).toCommentModel() }
        // When two members share an id, associate keeps the later one. toMutableMap gives the
        // result a MutableMap.
        val users = (0 until message.membersLength())
            .map { idx -> message.members(idx) }
            .associate { it.id() to it.toUserModel() }
            .toMutableMap()
        emitter.onSuccess(FetchCommentsResult(comments, users))
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
