/*
 * Stateless singleton usable wherever a no-argument callback is required.
 */
package com.valritix.android.inbox.conversations.chat

internal object TypingIndicatorUpdatedCallback : () -> Unit {

    override fun invoke() {
        // Intentionally does nothing.
    }
}
