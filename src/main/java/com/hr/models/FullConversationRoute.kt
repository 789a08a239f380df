/*
 * Route to a conversation and its source, full-screen unless told otherwise.
 */
package com.hr.models

import com.hr.models.inbox.ConversationSource

data class FullConversationRoute(
    val conversation: Conversation,
    val conversationSource: ConversationSource,
    override val isFullScreen: Boolean = true
) : ConversationRoute()
