/*
 * Hands the screen model produced by loading more messages to the presenter's
 * onMoreConversationMessages.
 */
package com.valritix.android.inbox.conversations.chat

class MoreMessagesHandler(
    private val presenter: ConversationPresenter
) : (ConversationScreenViewModel) -> Unit {
    override fun invoke(it: ConversationScreenViewModel) {
        presenter.onMoreConversationMessages(it)
    }
}
