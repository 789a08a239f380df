/*
 * Wraps one message with its sender and display flags as a conversation list item.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.user.model.UserModel

data class MessageViewModel(
    val messageModel: MessageModel,
    val userModel: UserModel,
    val showUserMetadata: Boolean,
    val isFromLocalUser: Boolean
) : ConversationMessageViewModel {

    /**
     * Uses the wrapped message's id as the item id.
     */
    override val id: String
        get() = messageModel.messageId

    override val viewType get() = 1

    companion object
}
