/*
 * Lists the ways a list of chats can be narrowed, one value per choice.
 */
package com.hr.models

/**
 * Chat filter
 *
 */
enum class ConversationsFilter {
    Joined,
    Unjoined,
    Trades,
    Groups
}
