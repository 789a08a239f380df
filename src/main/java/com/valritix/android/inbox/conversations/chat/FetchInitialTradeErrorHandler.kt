/*
 * Sends an initial trade fetch failure to onTradeFetchError, the same callback fresh fetches use.
 */
package com.valritix.android.inbox.conversations.chat

class FetchInitialTradeErrorHandler(private val presenter: ConversationPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onTradeFetchError(it)
    }
}
