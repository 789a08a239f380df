/*
 * List item whose id is its date text and whose view type is 2.
 */
package com.valritix.android.inbox.conversations.chat

data class DayMarkViewModel(val date: String, val dateHolder: DateHolder) : ConversationMessageViewModel {

    override val id get() = date

    override val viewType get() = 2

    companion object
}
