/*
 * A no-argument callback that, when run, picks one follow-up action from the stored message type
 * and hands it to the presenter. Types other than the three handled cases fall through and do
 * nothing.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.hr.models.MessageType

internal class ConversationCreatedFollowUp(private val messageType: MessageType,
                                                           private val presenter: ConversationPresenter,
                                                           private val initialMessage: String,
                                                           private val conversationModel: ConversationModel) : () -> Unit {

    override fun invoke() {
        when (messageType) {
            MessageType.Trade -> {
                // If the presenter's view is null, nothing is shown.
                presenter.view?.showTrade()
                return
            }
            MessageType.Image -> {
                // The initial message text is passed as the GIF to send into this conversation.
                presenter.doSendGif(initialMessage, conversationModel.conversationId)
                return
            }
            MessageType.RoomInvite -> {
                presenter.doSendRoomInvite(conversationModel.conversationId)
                return
            }
            else -> {
            }
        }
    }
}
