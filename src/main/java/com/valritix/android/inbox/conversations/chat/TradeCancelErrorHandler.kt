/*
 * Reports a failed trade cancellation via the presenter's onTradeCancelError.
 */
package com.valritix.android.inbox.conversations.chat

class TradeCancelErrorHandler(private val presenter: ConversationPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.onTradeCancelError(it)
    }
}
