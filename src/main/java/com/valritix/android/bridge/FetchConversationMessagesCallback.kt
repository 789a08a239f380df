/*
 * Decodes a get-messages reply into the mapped message list and a map of members keyed by user id,
 * and emits both together as one result.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toUserModel
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.response.FetchConversationMessagesResult
import fbs.networking.socket.inbox.GetMessagesResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchConversationMessagesCallback(
    private val emitter: SingleEmitter<FetchConversationMessagesResult>,
    private val bridge: InboxBridge
) : WebSocketCallback {

    override fun onSuccess(data: ByteArray) {
        val serverContent = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
        val getMessagesResponse = serverContent.content(GetMessagesResponse()) as GetMessagesResponse

        // Messages keep the server's order; no sorting or deduplication happens here.
        val messages = (0 until getMessagesResponse.messagesLength()).map {
            bridge.modelMapper.mapMessage(getMessagesResponse.messages(it))
        }
        // associateBy keeps the last member for a repeated userId; the result is then copied into
        // a mutable map.
        val members = (0 until getMessagesResponse.membersLength()).map {
            getMessagesResponse.members(it).toUserModel()
        }.associateBy { it.userId }.toMutableMap()

        emitter.onSuccess(
            FetchConversationMessagesResult(
                messages, members
            )
        )
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
