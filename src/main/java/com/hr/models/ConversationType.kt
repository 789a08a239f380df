package com.hr.models

/**
 * Type of Chat
 *
 */
enum class ConversationType {
    Group,
    Support,
    Crew,
    CrewInvite,
    /**
     * A one-to-one chat, as opposed to the group, support and crew types above.
     */
    Direct
}
