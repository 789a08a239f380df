/*
 * Handles the reply to sending a text message. The returned message is mapped and recorded as the
 * last message of the locally cached conversation with this id. An updated-conversation event is
 * emitted before the Single completes with the message.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.hr.inbox.ConversationsService
import fbs.networking.socket.inbox.SendMessageResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class SendChatMessageCallback(
    private val bridge: InboxBridge,
    private val conversationId: String,
    private val emitter: SingleEmitter<MessageModel>
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(payload))
            .content(SendMessageResponse()) as SendMessageResponse
        val messageModel = bridge.modelMapper.mapMessage(response.message())
        // If no local conversation has this id, the cache and listeners are skipped, but the
        // emitter still receives the message.
        bridge.findLocalConversation(conversationId)?.let { localConversation ->
            localConversation.lastMessage = messageModel
            bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.UpdatedConversation(localConversation.toConversation()))
        }
        // Called after the update event, so listeners are told before the caller's Single
        // succeeds.
        emitter.onSuccess(messageModel)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }

}
