/*
 * Declares the paired interfaces of the conversation info screen: the view passes user actions on
 * a conversation and its members to the presenter, and the presenter answers through the view
 * callbacks once each request returns.
 */
package com.valritix.android.inbox.conversations.chat.info

import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.UserModel

interface ConversationInfoContract {

    interface Presenter {
        fun start(conversationModel: ConversationModel)
        fun conversationMuteToggled(conversationModel: ConversationModel, muted: Boolean)
        fun deleteConversation(conversationModel: ConversationModel)
        fun leaveConversation(conversationModel: ConversationModel)
        fun removeUserFromConversation(user: UserModel, conversationModel: ConversationModel)
        fun blockUser(userModel: UserModel)
        fun unblockUser(userModel: UserModel)
        fun changeConversationName(newName: String, conversationModel: ConversationModel)
        fun promoteUserToAdmin(user: UserModel, conversationModel: ConversationModel)
        fun demoteUserFromAdmin(user: UserModel, conversationModel: ConversationModel)
        /**
         * localUserId and the conversation are not used for any lookup; they come back unchanged
         * in showUserOptions, next to the fetched profile.
         */
        fun userOptionsClicked(localUserId: String, user: UserModel, conversationModel: ConversationModel)
    }

    interface View {
        fun renderConversationInfo(conversationModel: ConversationModel, users: List<UserModel>)
        fun conversationUpdated(conversationModel: ConversationModel)
        fun conversationDeleted()
        fun conversationLeft()
        /**
         * Takes no arguments, so the view learns only that a block or unblock finished, not which
         * user or which state.
         */
        fun userBlockUpdated()
        fun showUserOptions(
            profile: ProfileModel,
            localUserId: String,
            conversationModel: ConversationModel
        )
    }
}
