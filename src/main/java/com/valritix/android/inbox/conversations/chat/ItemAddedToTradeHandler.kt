/*
 * Passes the trade returned after an item is added to the presenter's onItemAddedToTrade.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel

class ItemAddedToTradeHandler(private val presenter: ConversationPresenter) :
    (TradeModel) -> Unit {
    override fun invoke(it: TradeModel) {
        presenter.onItemAddedToTrade(it)
    }
}
