/*
 * Sends failures from loading more messages to onFetchConversationMessagesError, the callback
 * shared with the first message fetch.
 */
package com.valritix.android.inbox.conversations.chat

class FetchMoreMessagesErrorHandler(private val presenter: ConversationPresenter) :
    (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            presenter.onFetchConversationMessagesError(it)
        }
    }
