/*
 * Decodes a find-conversation reply. When a conversation comes back, it is mapped, cached in the
 * static joined or unjoined map according to its joined flag, and emitted; otherwise the emitter
 * gets ConversationModel.EMPTY.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import fbs.networking.socket.inbox.FindConversationResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FindConversationCallback(
    private val bridge: InboxBridge,
    private val emitter: SingleEmitter<ConversationModel>
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val serverContent = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
        val findConversationResponse = serverContent.content(FindConversationResponse()) as FindConversationResponse

        if (findConversationResponse.conversation() != null) {
            // put overwrites any earlier entry under the same id, and an entry for that id in the
            // opposite map is left untouched.
            val model = bridge.modelMapper.mapConversation(findConversationResponse.conversation())

            // cache the conversation in the joined or unjoined map
            if (model.joined) {
                InboxBridge.joinedConversations.put(model.conversationId, model)
            } else {
                InboxBridge.unjoinedConversations.put(model.conversationId, model)
            }

            emitter.onSuccess(
                model
            )
        } else {
            emitter.onSuccess(ConversationModel.EMPTY)
        }
    }

    /**
     * Only failed requests become errors; a missing conversation counts as a successful EMPTY.
     */
    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
