/*
 * Decodes a get-conversation reply and emits the mapped conversation; unlike the find callback, it
 * stores nothing in the bridge's caches.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import fbs.networking.socket.inbox.GetConversationResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchConversationCallback(
    private val emitter: SingleEmitter<ConversationModel>,
    private val bridge: InboxBridge
) : WebSocketCallback {

    override fun onSuccess(data: ByteArray) {
        val serverContent = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
        val getConversationResponse = serverContent.content(GetConversationResponse()) as GetConversationResponse

        // A reply without a conversation still succeeds, emitting ConversationModel.EMPTY, so
        // callers must check for that value rather than expect an error.
        val conversationModel = getConversationResponse.conversation()?.let {
            bridge.modelMapper.mapConversation(it)
        } ?: ConversationModel.EMPTY

        emitter.onSuccess(conversationModel)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
