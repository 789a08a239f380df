/*
 * Item removal failures also go to onItemAddToTradeError, sharing the add-item error path.
 */
package com.valritix.android.inbox.conversations.chat

class ItemRemovedFromTradeErrorHandler(private val presenter: ConversationPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onItemAddToTradeError(it)
    }
}
