package com.hr.models

/**
 * Lists the kinds of chat message, from plain text through trades, gifts, tips and room invites.
 */
enum class MessageType {

    Text,
    Trade,
    Image,
    ConversationUpdated,
    Url,
    Gift,
    Tip,
    RoomInvite,
}
