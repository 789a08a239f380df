/*
 * Conversation route for one user id; the initial message and storefront source are optional and
 * default to null, but conversationSource is required.
 */
package com.hr.models

import com.hr.models.analytics.StorefrontSource
import com.hr.models.inbox.ConversationSource

data class UserIdConversationRoute(
    val userId: UserId,
    val initialMessage: MessageContent? = null,
    val source: StorefrontSource? = null,
    val conversationSource: ConversationSource,
) : ConversationRoute()
