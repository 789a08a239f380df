/*
 * Pairs view and presenter contracts for starting a chat: the presenter takes search queries and
 * user selections, and the view shows search results, the selected users and conversation changes.
 */
package com.valritix.android.inbox.conversations.compose

import com.valritix.android.inbox.conversations.compose.usersearch.UserSearchViewModel
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.user.model.UserModel

interface ComposeChatContract {

    interface View {
        fun render(users: List<UserSearchViewModel>)

        /**
         * Selected users arrive keyed by string, so each key holds at most one user.
         */
        fun updateWithSelectedUsers(selectedUsers: Map<String, UserModel>)

        fun createConversation(userIds: List<String>)

        fun conversationUpdated(conversation: ConversationModel)

        fun clearSearch()
    }

    interface Presenter {
        fun searchUsers(query: String)

        fun userSearchResultClicked(user: UserSearchViewModel)

        fun popLastUser()

        fun clearSelectedUsers()

        fun createConversation()

        fun updateConversation(conversation: ConversationModel)
    }

}
