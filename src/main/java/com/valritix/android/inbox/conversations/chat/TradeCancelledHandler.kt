/*
 * Forwards the boolean result of cancelling a trade to the presenter's onTradeCancelled.
 */
package com.valritix.android.inbox.conversations.chat

class TradeCancelledHandler(private val presenter: ConversationPresenter) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        presenter.onTradeCancelled(it)
    }
}
