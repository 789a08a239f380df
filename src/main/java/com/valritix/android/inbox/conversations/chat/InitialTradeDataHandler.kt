/*
 * Delivers initially fetched trade data to initialTradeDataFetched rather than the presenter's
 * onTradeFetched callback.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel

class InitialTradeDataHandler(private val presenter: ConversationPresenter) :
    (TradeModel) -> Unit {
        override fun invoke(it: TradeModel) {
            presenter.initialTradeDataFetched(it)
        }
    }
