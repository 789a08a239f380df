/*
 * Wraps one conversation edit (name, mute flag, member and admin additions and removals,
 * name-changed flag) as a deferred no-argument function. Nothing reaches native code until invoke
 * runs. It then forwards every field to the bridge's native update call, along with an
 * UpdateConversationCallback that completes the given Single emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.ConversationModel
import io.reactivex.SingleEmitter

internal class ConversationUpdateAction(
    private val bridge: InboxBridge,
    private val conversationId: String,
    private val name: String,
    private val muted: Boolean,
    private val addedMemberIds: List<String>,
    private val removedMemberIds: List<String>,
    private val promotedAdminIds: List<String>,
    private val demotedAdminIds: List<String>,
    private val hasNameChanged: Boolean,
    private val emitter: SingleEmitter<ConversationModel>
) : () -> Unit {
    override fun invoke() {
        bridge.nativeUpdateConversation(
            conversationId,
            name,
            muted,
            addedMemberIds.toTypedArray(),
            removedMemberIds.toTypedArray(),
            promotedAdminIds.toTypedArray(),
            demotedAdminIds.toTypedArray(),
            hasNameChanged,
            UpdateConversationCallback(emitter, bridge)
        )
    }
}
