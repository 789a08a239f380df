/*
 * After a successful join, moves the conversation from the unjoined cache to the joined cache,
 * tells update listeners, then completes the Rx Completable; the payload itself is not read.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.hr.inbox.ConversationsService
import com.hr.models.Joined
import io.reactivex.CompletableEmitter

class JoinConversationCallback(
    private val conversationModel: ConversationModel,
    private val bridge: InboxBridge,
    private val emitter: CompletableEmitter
) : WebSocketCallback {

    override fun onSuccess(payload: ByteArray) {
        val model = conversationModel.toConversation()
        // Emits a removal followed by a copy marked joined, so listeners drop the old entry before
        // the joined one arrives.
        bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.RemovedConversation(model))
        bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.UpdatedConversation(model.copy(joined = Joined(true))))

        // Adds to joinedConversations before removing from unjoinedConversations, so the id is
        // always in at least one map.
        bridge.addToStartOfMap(conversationModel.conversationId, conversationModel, InboxBridge.joinedConversations)
        InboxBridge.unjoinedConversations.remove(conversationModel.conversationId)

        emitter.onComplete()
    }

    override fun onFailure(message: String) {
        // Failure leaves both caches unchanged.
        emitter.tryOnError(RuntimeException(message))
    }

}
