/*
 * Passes any throwable from finding a conversation straight to the presenter's
 * onConversationFindError.
 */
package com.valritix.android.inbox.conversations.chat

class ConversationFindErrorHandler(private val presenter: ConversationPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onConversationFindError(it)
    }
}
