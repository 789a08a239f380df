/*
 * Prints the stack trace of a failed join rejection, nothing more.
 */
package com.valritix.android.inbox.conversations.chat

object JoinConversationRejectedErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = t.printStackTrace()
}
