/*
 * Bundles a conversation, its sender and two flags into an event value with equality, hashing and
 * a readable string built from all four fields.
 */
package com.valritix.android.jmodel.inbox.model

import com.valritix.android.jmodel.user.model.UserModel

class MessageRetrievedEvent(
    val conversation: ConversationModel,
    val sender: UserModel,
    val previouslyUnread: Boolean,
    val showToast: Boolean
) {
    /**
     * Two events are equal only when all four fields match, using each model's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageRetrievedEvent) return false

        if (conversation != other.conversation) return false
        if (sender != other.sender) return false
        if (previouslyUnread != other.previouslyUnread) return false
        if (showToast != other.showToast) return false

        return true
    }

    /**
     * Each Boolean adds 1 or 0, folded in with the same multiply-by-31 step used for the two
     * objects.
     */
    override fun hashCode(): Int {
        var result = conversation.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + (if (previouslyUnread) 1 else 0)
        result = 31 * result + (if (showToast) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MessageRetrievedEvent(conversation=$conversation, sender=$sender, previouslyUnread=$previouslyUnread, showToast=$showToast)"
    }
}
