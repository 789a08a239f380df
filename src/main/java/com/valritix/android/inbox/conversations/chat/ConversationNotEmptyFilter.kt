/*
 * Predicate that keeps every conversation except the single ConversationModel.EMPTY instance,
 * compared by reference rather than equals.
 */
package com.valritix.android.inbox.conversations.chat

import com.valritix.android.jmodel.inbox.model.ConversationModel

object ConversationNotEmptyFilter : (ConversationModel) -> Boolean {
    override fun invoke(it: ConversationModel): Boolean = it !== ConversationModel.EMPTY
}
