/*
 * After a successful leave, drops the conversation from the shared cache that its joined flag
 * names, tells listeners it was removed, and completes the Completable. A failure becomes a
 * RuntimeException carrying the server message.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.hr.inbox.ConversationsService
import io.reactivex.CompletableEmitter

class LeaveConversationCallback(
    private val conversationModel: ConversationModel,
    private val bridge: InboxBridge,
    private val emitter: CompletableEmitter
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        // The flag comes from the model captured when the request was built; if it no longer
        // matches, the entry stays in the other map.
        if (conversationModel.joined) InboxBridge.joinedConversations.remove(conversationModel.conversationId)
        else InboxBridge.unjoinedConversations.remove(conversationModel.conversationId)
        bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.RemovedConversation(conversationModel.toConversation()))
        emitter.onComplete()
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }

}
