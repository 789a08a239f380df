/*
 * Binds a ConversationPresenter's onNewMessageReceiveError as a Throwable-taking function; invoke
 * casts the stored receiver back and returns the Unit from that void method.
 */
package com.valritix.android.inbox.conversations.chat

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnNewMessageReceiveErrorReference(receiver : ConversationPresenter) : Function1<Throwable, Any?>, FunctionReferenceImpl(1, receiver, ConversationPresenter::class.java,
        "onNewMessageReceiveError", "onNewMessageReceiveError(Ljava/lang/Throwable;)V", 0) {

    override fun invoke(p1: Throwable): Any? = (this.receiver as ConversationPresenter).onNewMessageReceiveError(p1)
}
