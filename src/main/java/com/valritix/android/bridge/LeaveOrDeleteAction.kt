/*
 * Chooses between the native leave and delete calls by conversation type, and takes the reply
 * callback as an argument so the caller decides how the result is handled.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.hr.models.Conversation
import com.hr.models.ConversationType

class LeaveOrDeleteAction(
    private val conversation : Conversation,
    private val bridge : InboxBridge
) : (WebSocketCallback) -> Unit {
    override fun invoke(callback: WebSocketCallback) {
        // Group conversations are left rather than deleted; every other type goes through the
        // delete call with the same id, type ordinal and member count.
        if (conversation.type == ConversationType.Group) {
            bridge.nativeLeaveConversation(conversation.id.value, conversation.type.ordinal, conversation.memberCount.value, callback)
        } else {
            bridge.nativeDeleteConversation(
                conversation.id.value,
                conversation.type.ordinal,
                conversation.memberCount.value,
                callback
            )
        }
    }
}
