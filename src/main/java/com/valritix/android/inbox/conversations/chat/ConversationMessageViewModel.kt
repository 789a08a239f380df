/*
 * Common shape of chat list rows: an id used for diffing and a view type.
 */
package com.valritix.android.inbox.conversations.chat

interface ConversationMessageViewModel {

    val id: String

    val viewType: Int
}
