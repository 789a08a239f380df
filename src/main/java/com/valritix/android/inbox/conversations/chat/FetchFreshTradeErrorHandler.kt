/*
 * Reports a failed fresh trade fetch through the presenter's onTradeFetchError callback.
 */
package com.valritix.android.inbox.conversations.chat

class FetchFreshTradeErrorHandler(private val presenter: ConversationPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onTradeFetchError(it)
    }
}
