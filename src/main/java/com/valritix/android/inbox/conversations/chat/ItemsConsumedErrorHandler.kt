/*
 * Routes a failure while consuming items to the presenter's onItemsConsumedError callback.
 */
package com.valritix.android.inbox.conversations.chat

class ItemsConsumedErrorHandler(private val presenter: ConversationPresenter) :
    (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            presenter.onItemsConsumedError(it)
        }
    }
