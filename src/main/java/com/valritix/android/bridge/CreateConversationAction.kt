/*
 * Packs the inputs for a new conversation into a runnable action that calls the native create
 * method, with a callback that later completes the given emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.MessageType
import com.hr.models.inbox.ConversationSource
import io.reactivex.SingleEmitter

class CreateConversationAction(
    private val bridge: InboxBridge,
    private val memberIds: List<String>,
    private val messageType: MessageType,
    private val messageContent: String,
    private val source: ConversationSource,
    private val emitter: SingleEmitter<ConversationModel>
) : () -> Unit {
    /**
     * Kotlin values are flattened for the native call: the member list becomes an array, the
     * message type its type value and the source its analytics name.
     */
    override fun invoke() {
        bridge.nativeCreateConversation(
            memberIds.toTypedArray(),
            messageType.type,
            messageContent,
            source.analyticsName,
            CreateConversationCallback(bridge, emitter)
        )
    }
}
