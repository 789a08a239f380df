/*
 * Conversation route that selects a conversation by id, paired with a ConversationSource.
 */
package com.hr.models

import com.hr.models.inbox.ConversationSource

data class IdConversationRoute(val conversationId: ConversationId, val conversationSource: ConversationSource): ConversationRoute()
