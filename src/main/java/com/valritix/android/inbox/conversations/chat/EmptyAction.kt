/*
 * Shared no-op callback for places that require a () -> Unit.
 */
package com.valritix.android.inbox.conversations.chat

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
