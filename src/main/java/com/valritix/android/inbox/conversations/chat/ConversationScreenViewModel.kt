/*
 * Screen state for one conversation: the conversation, its list items, the current user, a user
 * map keyed by string, a set of DateHolder days and two flags. The item list and day set are
 * mutable, so they can change without copying the state.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.user.model.UserModel

data class ConversationScreenViewModel(val conversation: ConversationModel,
                                       val messages: MutableList<ConversationMessageViewModel>,
                                       val me: UserModel,
                                       val users: Map<String, UserModel>,
                                       val addedDays: MutableSet<DateHolder>,
                                       val shouldShowPermissionDialog: Boolean,
                                       val isDirectConversation: Boolean) {

    /**
     * Compares by identity, so only the exact ConversationModel.EMPTY instance counts as not
     * created.
     */
    fun isConversationCreated() = conversation !== ConversationModel.EMPTY

    companion object {
        val EMPTY = ConversationScreenViewModel(
                ConversationModel.EMPTY,
                arrayListOf(),
                UserModel.EMPTY,
                mapOf(),
                mutableSetOf(),
                false,
                false)
    }
}
