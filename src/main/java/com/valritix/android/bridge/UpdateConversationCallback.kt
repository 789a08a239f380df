/*
 * Delivers the conversation carried by a conversation-update reply, mapped by the bridge's model
 * mapper, to an Rx Single. Unlike the join and leave callbacks, it touches no shared cache and
 * emits no update event.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import fbs.networking.socket.inbox.ConversationUpdateResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

 class UpdateConversationCallback(
    private val emitter: SingleEmitter<ConversationModel>,
    private val bridge: InboxBridge
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(payload))
            .content(ConversationUpdateResponse()) as ConversationUpdateResponse
        emitter.onSuccess(bridge.modelMapper.mapConversation(response.conversation()))
    }

    override fun onFailure(message: String) {
        // The server message becomes the exception text; a disposed emitter ignores it.
        emitter.tryOnError(RuntimeException(message))
    }

}
