/*
 * Binds a ConversationPresenter's renderNewMessage as a function of ConversationScreenViewModel;
 * this and RenderReceivedMessageReference wrap the same method, so they differ only in class.
 */
package com.valritix.android.inbox.conversations.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class RenderSentMessageReference(receiver : ConversationPresenter) : Function1<ConversationScreenViewModel, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "renderNewMessage", "renderNewMessage(Lcom/valritix/android/inbox/conversations/chat/ConversationScreenViewModel;)V", 0) {

    override fun invoke(p1: ConversationScreenViewModel): Any? = (this.receiver as ConversationPresenter).renderNewMessage(p1)
}
