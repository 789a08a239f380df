/*
 * Reports a failure adding an item to a trade through onItemAddToTradeError.
 */
package com.valritix.android.inbox.conversations.chat

class ItemAddToTradeErrorHandler(private val presenter: ConversationPresenter) :
    (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            presenter.onItemAddToTradeError(it)
        }
    }
