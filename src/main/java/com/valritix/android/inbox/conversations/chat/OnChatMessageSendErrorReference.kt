/*
 * Binds a ConversationPresenter's onChatMessageSendError as a Throwable-taking function; the name
 * and JVM signature given to FunctionReferenceImpl make instances for one presenter compare equal.
 */
package com.valritix.android.inbox.conversations.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnChatMessageSendErrorReference(receiver : ConversationPresenter) : Function1<Throwable, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onChatMessageSendError", "onChatMessageSendError(Ljava/lang/Throwable;)V", 0) {

    override fun invoke(p1: Throwable): Any? = (this.receiver as ConversationPresenter).onChatMessageSendError(p1)
}
