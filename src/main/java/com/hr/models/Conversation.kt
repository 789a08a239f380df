/*
 * Holds one chat's state as a serializable value. The two flags below are not stored: each read
 * works them out again from the unread count and the muted setting.
 */
package com.hr.models

import com.hr.models.crew.Crew
import java.io.Serializable

/**
 * Chat
 *
 * Conversation data class
 */
data class Conversation(
    val id: ConversationId,
    val type: ConversationType,
    val name: ConversationName?,
    val lastMessage: Message?,
    val ownerId: UserId?,
    val unreadCount: UnreadCount,
    val memberCount: MemberCount,
    val joined: Joined,
    val muted: Muted,
    val hasActiveTrade: HasActiveTrade,
    val recentMembers: List<User>,
    val memberIds: List<UserId>,
    val adminIds: List<UserId>,
    val crew: Crew?
) : Serializable {
    /**
     * True only for an unread count above zero, so a count of zero reads as no unreads.
     */
    val hasUnreads: Boolean
        get() = unreadCount.value > 0

    /**
     * Muting turns off the highlight. For example, 3 unreads while muted gives hasUnreads true but
     * isHighlighted false.
     */
    val isHighlighted: Boolean
        get() = hasUnreads && !muted.value
}
