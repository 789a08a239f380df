/*
 * Defers a leave request as a no-argument function; invoking it sends the conversation id, its
 * type's ordinal and its member count to the bridge with a callback for the result.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.ConversationModel
import io.reactivex.CompletableEmitter

internal class LeaveConversationRequest(
    private val bridge: InboxBridge,
    private val conversationModel: ConversationModel,
    private val emitter: CompletableEmitter
) : () -> Unit {

    override fun invoke() {
        sendRequest()
    }

    fun sendRequest() {
        bridge.nativeLeaveConversation(
            conversationModel.conversationId,
            conversationModel.conversationType.ordinal,
            conversationModel.memberCount,
            LeaveConversationCallback(conversationModel, bridge, emitter)
        )
    }

}
