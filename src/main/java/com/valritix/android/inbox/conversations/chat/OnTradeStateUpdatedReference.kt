/*
 * Binds a ConversationPresenter's onTradeStateUpdated as a TradeModel-taking function; the
 * descriptor string names TradeModel's full class path and a void return, matching what invoke
 * forwards.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnTradeStateUpdatedReference(receiver : ConversationPresenter) : Function1<TradeModel, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onTradeStateUpdated", "onTradeStateUpdated(Lcom/valritix/android/jmodel/inbox/model/TradeModel;)V", 0) {

    override fun invoke(p1: TradeModel): Any? = (this.receiver as ConversationPresenter).onTradeStateUpdated(p1)
}
