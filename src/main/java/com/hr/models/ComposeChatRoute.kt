/*
 * Describes navigation to chat composition, either creating a chat or inviting users into an
 * optional conversation. Two routes are equal when both mode and conversation match.
 */
package com.hr.models

class ComposeChatRoute(val mode: ChatMode = ChatMode.CREATE, val conversation: Conversation? = null) : AppRoute() {
    enum class ChatMode { CREATE, INVITE_USERS }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeChatRoute) return false

        if (mode != other.mode) return false
        return conversation == other.conversation
    }

    override fun hashCode(): Int {
        var result = mode.hashCode()
        // A null conversation contributes 0, so routes without a conversation differ only by mode.
        result = 31 * result + (conversation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ComposeChatRoute(mode=$mode, conversation=$conversation)"
    }


}
