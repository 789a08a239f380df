/*
 * Delivers a freshly fetched trade to the presenter's onTradeFetched callback.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel

class FetchFreshTradeHandler(private val presenter: ConversationPresenter) :
    (TradeModel) -> Unit {
    override fun invoke(it: TradeModel) {
        presenter.onTradeFetched(it)
    }
}
