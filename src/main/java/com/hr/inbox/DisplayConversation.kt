package com.hr.inbox

import com.hr.models.Conversation
import com.hr.models.SuggestedUser
import com.hr.models.User

/**
 * DisplayConversation is a view layer abstraction of the items shown in the inbox list.
 */
sealed class DisplayConversation {
    /**
     * A suggested user that a user might want to chat with.
     */
    data class SuggestedUserDisplayConversation(val suggestedUser: SuggestedUser) : DisplayConversation()
    /**
     * A group of recent users.
     */
    data class RecentUsersDisplayConversation(val users: List<User>) : DisplayConversation()
    /**
     * A conversation this user is participating in
     */
    data class ConversationDisplayConversation(val conversation: Conversation, val localUser: User) : DisplayConversation()
    /**
     * Section headers of the list.
     */
    sealed class HeaderDisplayConversation : DisplayConversation() {
        /**
         * Header objects are singletons, so each header type compares equal to itself wherever it
         * appears in the list.
         */
        object SuggestedUsersHeaderDisplayConversation : HeaderDisplayConversation()
        /**
         * Marks the trades section of the inbox list.
         */
        object TradesHeaderDisplayConversation : HeaderDisplayConversation()
        /**
         * Marks the groups section of the inbox list.
         */
        object GroupsHeaderDisplayConversation : HeaderDisplayConversation()
    }
}
