/*
 * Forwards any throwable from sending a chat message to the presenter's onChatMessageSendError
 * callback.
 */
package com.valritix.android.inbox.conversations.chat

class ChatMessageSendErrorHandler(private val presenter: ConversationPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onChatMessageSendError(it)
    }
}
