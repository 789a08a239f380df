/*
 * Binds a ConversationPresenter's renderNewMessage as a function of ConversationScreenViewModel;
 * the call is identical to RenderSentMessageReference, and the void signature means invoke returns
 * Unit.
 */
package com.valritix.android.inbox.conversations.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RenderReceivedMessageReference(receiver : ConversationPresenter) : Function1<ConversationScreenViewModel, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "renderNewMessage", "renderNewMessage(Lcom/valritix/android/inbox/conversations/chat/ConversationScreenViewModel;)V", 0) {

    override fun invoke(p1: ConversationScreenViewModel): Any? = (this.receiver as ConversationPresenter).renderNewMessage(p1)
}
