package com.valritix.android.inbox.conversations.chat

/**
 * Completion callback for typing indicator updates that ignores the result.
 */
internal object ConversationPresenterUpdateTypingIndicator2 : () -> Unit {

    override fun invoke() {
        // Intentionally does nothing.
    }
}
