/*
 * Binds a ConversationPresenter's onTradeUpdated as a TradeModel-taking function; the name and JVM
 * signature given to FunctionReferenceImpl make instances for one presenter compare equal.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.TradeModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnTradeUpdatedReference(receiver : ConversationPresenter) : Function1<TradeModel, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onTradeUpdated", "onTradeUpdated(Lcom/valritix/android/jmodel/inbox/model/TradeModel;)V", 0) {

    override fun invoke(p1: TradeModel): Any? = (this.receiver as ConversationPresenter).onTradeUpdated(p1)
}
