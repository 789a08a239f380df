/*
 * Runnable action that requests a conversation's messages from the native layer, paged by an
 * optional last message id, and feeds the reply to FetchConversationMessagesCallback.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.closet.model.response.FetchConversationMessagesResult
import io.reactivex.SingleEmitter

class FetchConversationMessagesAction(
    private val bridge: InboxBridge,
    private val conversationId: String,
    private val lastMessageId: String,
    private val emitter: SingleEmitter<FetchConversationMessagesResult>
) : () -> Unit {
    override fun invoke() {

        // An empty lastMessageId is passed to the native call as null rather than as an empty
        // string.
        bridge.nativeFetchConversationMessages(
            conversationId, if (lastMessageId.isEmpty()) null else lastMessageId,
            FetchConversationMessagesCallback(
                emitter,
                bridge
            )
        )
    }
}
