/*
 * Pairs a list of messages with a String-keyed map of users, returned as a single value.
 */
package com.valritix.android.jmodel.closet.model.response

import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.user.model.UserModel

data class FetchConversationMessagesResult(
    val messages: List<MessageModel>,
    val members: Map<String, UserModel>
)
