/*
 * A trade returned after removing an item goes to onItemAddedToTrade, the same path additions
 * take.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel

class ItemRemovedFromTradeHandler(private val presenter: ConversationPresenter) :
    (TradeModel) -> Unit {
    override fun invoke(it: TradeModel) {
        presenter.onItemAddedToTrade(it)
    }
}
