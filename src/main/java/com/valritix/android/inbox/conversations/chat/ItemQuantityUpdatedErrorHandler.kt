/*
 * Quantity update failures reuse the presenter's onItemAddToTradeError callback, with no separate
 * handling.
 */
package com.valritix.android.inbox.conversations.chat

class ItemQuantityUpdatedErrorHandler(private val presenter: ConversationPresenter) :
    (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            presenter.onItemAddToTradeError(it)
        }
    }
