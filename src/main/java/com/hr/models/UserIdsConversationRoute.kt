/*
 * Conversation route for several user ids, with a required conversation source.
 */
package com.hr.models

import com.hr.models.inbox.ConversationSource

data class UserIdsConversationRoute(
    val userIds: List<UserId>,
    val conversationSource: ConversationSource,
) : ConversationRoute()
