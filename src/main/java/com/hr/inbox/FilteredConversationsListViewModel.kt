/*
 * Maps each loaded page of conversations into display rows, pairing each conversation with the
 * current local user.
 */
package com.hr.inbox

import com.hr.MviConcatPaging
import com.hr.localUser.LocalUserSource
import com.hr.models.Conversation
import com.hr.models.User
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.first

class FilteredConversationsListViewModel(conversationsPaging: ConversationsPaging,
                                         private val localUserSource: LocalUserSource)
    : MviConcatPaging<ConversationDisplayItem>(conversationsPaging) {

    override suspend fun map(paging: MviPaging<*, *, *>,
                             list: List<Any?>,
                             hasHeader: Boolean): List<ConversationDisplayItem> {
        // An empty page returns at once, so the local user flow is awaited only when there is
        // something to pair it with.
        return if (list.isEmpty()) listOf() else {
            val user: User = localUserSource.localUser.first()
            // Each element is cast to Conversation, so any other type throws.
            list.map { ConversationDisplayItem.ConversationItem(it as Conversation, user) }
        }
    }
}
