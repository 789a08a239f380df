/*
 * Binds a ConversationPresenter's onTradeStarted as a TradeModel-taking function; invoke casts the
 * stored receiver back and returns the Unit from the void target named in the signature.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnTradeStartedReference(receiver : ConversationPresenter) : Function1<TradeModel, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onTradeStarted", "onTradeStarted(Lcom/valritix/android/jmodel/inbox/model/TradeModel;)V", 0) {

    override fun invoke(p1: TradeModel): Any? = (this.receiver as ConversationPresenter).onTradeStarted(p1)
}
