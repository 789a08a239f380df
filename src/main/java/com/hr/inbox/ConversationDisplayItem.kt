/*
 * Models the rows of a conversation list as a closed set: a search bar, section headers, recent
 * users, suggested users, a friends entry and conversation rows. Because the class is sealed, a
 * when over these types can be exhaustive.
 */
package com.hr.inbox

import com.hr.models.Conversation
import com.hr.models.SuggestedUser
import com.hr.models.User

sealed class ConversationDisplayItem {
    object SearchBar : ConversationDisplayItem()

    sealed class Header : ConversationDisplayItem() {
        object Groups : Header()
        object Trades : Header()
        object SuggestedUsers : Header()
    }

    /**
     * Equality, hash code and text depend only on users, which matches what a data class would
     * produce.
     */
    class RecentUsersItem(val users: List<User>) : ConversationDisplayItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecentUsersItem) return false

            if (users != other.users) return false

            return true
        }

        override fun hashCode(): Int {
            return users.hashCode()
        }

        override fun toString(): String {
            return "RecentUsersItem(users=$users)"
        }
    }

    data class SuggestedUserItem(val suggestedUser: SuggestedUser, val isEnabled: Boolean) : ConversationDisplayItem()

    data class FriendsItem(val isEnabled: Boolean = true) : ConversationDisplayItem()

    /**
     * By default a row is enabled, not selectable and not selected.
     */
    data class ConversationItem(val conversation: Conversation,
                                val localUser: User,
                                val isSelectable: Boolean = false,
                                val isSelected: Boolean = false,
                                val isEnabled: Boolean = true) : ConversationDisplayItem()
}
