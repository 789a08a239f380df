/*
 * Decodes the FlatBuffers reply to a create request, maps it to a conversation model, caches and
 * broadcasts it, then hands it to the waiting single. The cache and the update stream are changed
 * before the emitter fires, so a subscriber reacting to the single already finds the new
 * conversation in that state.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.hr.inbox.ConversationsService
import fbs.networking.socket.inbox.CreateConversationResponse
import fbs.networking.socket.inbox.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class CreateConversationCallback(
    private val bridge: InboxBridge,
    private val emitter: SingleEmitter<ConversationModel>
) : WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val serverContent = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
        // The response table is read into a fresh object and cast; a null or differently typed
        // payload makes the non-null cast throw.
        val createResponse = serverContent.content(CreateConversationResponse()) as CreateConversationResponse

        val model = bridge.modelMapper.mapConversation(createResponse.conversation())

        // put the new conversation at the start of the joined conversations
        bridge.addToStartOfMap(model.conversationId, model, InboxBridge.joinedConversations)
        bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.UpdatedConversation(model.toConversation()))

        emitter.onSuccess(
            model
        )
    }

    /**
     * The failure message becomes a RuntimeException; tryOnError does not throw if the single can
     * no longer take the error.
     */
    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
