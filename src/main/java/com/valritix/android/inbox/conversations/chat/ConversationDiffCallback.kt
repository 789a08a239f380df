/*
 * Tells DiffUtil how the message list changed: rows match by id, and a row counts as unchanged
 * only when the whole view models are equal.
 */
package com.valritix.android.inbox.conversations.chat

import androidx.recyclerview.widget.DiffUtil

class ConversationDiffCallback(
    private val oldList: List<ConversationMessageViewModel>,
    private val newList: List<ConversationMessageViewModel>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldMessage = oldList[oldItemPosition]
        val newMessage = newList[newItemPosition]
        return oldMessage.id == newMessage.id
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Relies on equals, so a view model without value equality is treated as changed on every
     * diff.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
