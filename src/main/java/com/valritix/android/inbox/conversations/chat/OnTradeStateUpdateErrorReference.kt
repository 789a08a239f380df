/*
 * Binds a ConversationPresenter's onTradeStateUpdateError as a Throwable-taking function; the name
 * and JVM signature given to FunctionReferenceImpl make instances for one presenter compare equal.
 */
package com.valritix.android.inbox.conversations.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnTradeStateUpdateErrorReference(receiver : ConversationPresenter) : Function1<Throwable, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onTradeStateUpdateError", "onTradeStateUpdateError(Ljava/lang/Throwable;)V", 0) {

    override fun invoke(p1: Throwable): Any? = (this.receiver as ConversationPresenter).onTradeStateUpdateError(p1)
}
