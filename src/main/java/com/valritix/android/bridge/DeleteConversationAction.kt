/*
 * Runnable action that asks the native layer to delete a conversation by id, type ordinal and
 * member count.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.ConversationModel
import io.reactivex.CompletableEmitter

class DeleteConversationAction(
    private val bridge: InboxBridge,
    private val conversationModel: ConversationModel,
    private val emitter: CompletableEmitter
) : () -> Unit {
    override fun invoke() {
        // The whole model goes to the callback so it can update the right cache.
        bridge.nativeDeleteConversation(
            conversationModel.conversationId,
            conversationModel.conversationType.ordinal,
            conversationModel.memberCount,
            DeleteConversationCallback(bridge, conversationModel, emitter)
        )
    }
}
