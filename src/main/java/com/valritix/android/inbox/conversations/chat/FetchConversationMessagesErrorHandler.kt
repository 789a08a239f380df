/*
 * Routes a failure while fetching a conversation's messages to the presenter's
 * onFetchConversationMessagesError.
 */
package com.valritix.android.inbox.conversations.chat

class FetchConversationMessagesErrorHandler(private val presenter: ConversationPresenter) :
    (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            presenter.onFetchConversationMessagesError(it)
        }
    }
