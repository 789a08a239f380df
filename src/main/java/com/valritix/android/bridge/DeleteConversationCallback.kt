/*
 * On a confirmed delete, broadcasts the removal, drops the conversation from the static cache that
 * its joined flag selects, and then completes the emitter; failures become errors.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.hr.inbox.ConversationsService
import io.reactivex.CompletableEmitter

class DeleteConversationCallback(
    private val bridge: InboxBridge,
    private val conversationModel: ConversationModel,
    private val emitter: CompletableEmitter
): WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.RemovedConversation(conversationModel.toConversation()))

        // Only the map matching the model's joined flag is touched; the other map is left as it
        // is.
        if (conversationModel.joined) {
            InboxBridge.joinedConversations.remove(conversationModel.conversationId)
        } else {
            InboxBridge.unjoinedConversations.remove(conversationModel.conversationId)
        }
        emitter.onComplete()
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
