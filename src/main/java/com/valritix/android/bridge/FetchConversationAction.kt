/*
 * Runnable action that asks the native layer for one conversation by id and lets
 * FetchConversationCallback complete the emitter with the mapped model.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.ConversationModel
import io.reactivex.SingleEmitter

class FetchConversationAction(
    private val bridge: InboxBridge,
    private val conversationId: String,
    private val emitter: SingleEmitter<ConversationModel>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeFetchConversation(conversationId, FetchConversationCallback(emitter, bridge))
    }
}
