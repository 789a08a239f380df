/*
 * Passes the updated screen model produced after a GIF is sent to the presenter's onGifSent.
 */
package com.valritix.android.inbox.conversations.chat

class GifSentHandler(private val presenter: ConversationPresenter) :
    (ConversationScreenViewModel) -> Unit {
        override fun invoke(it: ConversationScreenViewModel) {
            presenter.onGifSent(it)
        }
    }
