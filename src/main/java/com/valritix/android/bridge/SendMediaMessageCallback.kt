/*
 * Handles the reply to sending a media message along the same path as a text message. The returned
 * message is mapped and stored as the last message of the cached conversation with this id. That
 * conversation is announced as updated before the message goes to the Single.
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

class SendMediaMessageCallback(
    private val bridge: InboxBridge,
    private val conversationId: String,
    private val emitter: SingleEmitter<MessageModel>
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(payload))
            .content(SendMessageResponse()) as SendMessageResponse
        val messageModel = bridge.modelMapper.mapMessage(response.message())
        // A missing local conversation only skips the cache update and the event; the emitter
        // still succeeds.
        bridge.findLocalConversation(conversationId)?.let { localConversation ->
            localConversation.lastMessage = messageModel
            bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.UpdatedConversation(localConversation.toConversation()))
        }
        emitter.onSuccess(messageModel)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }

}
