/*
 * Binds a ConversationPresenter's onTradeStartError as a Throwable-taking function; the name and
 * signature strings must match the real method for reflection on this reference.
 */
package com.valritix.android.inbox.conversations.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnTradeStartErrorReference(receiver : ConversationPresenter) : Function1<Throwable, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onTradeStartError", "onTradeStartError(Ljava/lang/Throwable;)V", 0) {

    override fun invoke(p1: Throwable): Any? = (this.receiver as ConversationPresenter).onTradeStartError(p1)
}
