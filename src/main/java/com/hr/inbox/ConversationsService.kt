/*
 * Declares the contract for loading filtered conversation lists, searching them, marking all as
 * read, deleting one, and observing changes as a stream. A list request carries an optional last
 * conversation id and a filter, and its response pairs the conversations with an unjoined count
 * and an end flag.
 */
package com.hr.inbox

import com.hr.models.Conversation
import com.hr.models.ConversationId
import com.hr.models.ConversationsFilter
import com.hr.models.Query
import com.hr.models.UnjoinedCount
import kotlinx.coroutines.flow.Flow

interface ConversationsService {
    suspend fun getConversations(
        request: ConversationsRequest
    ): ConversationsResponse

    suspend fun searchConversations(
        request: SearchConversationsRequest
    ): SearchConversationsResponse

    suspend fun markAllConversationsAsRead()

    suspend fun delete(conversation: Conversation)

    /**
     * Being sealed, a collector can handle both update kinds exhaustively in a when, and read the
     * affected conversation through the shared property.
     */
    sealed class ConversationUpdate {
        abstract val conversation: Conversation

        data class UpdatedConversation(
            override val conversation: Conversation
        ) : ConversationUpdate()

        data class RemovedConversation(
            override val conversation: Conversation
        ) : ConversationUpdate()
    }

    /**
     * Not suspending, so callers obtain the flow synchronously and receive updates only while
     * collecting it.
     */
    fun conversationUpdates(): Flow<ConversationUpdate>

    data class ConversationsRequest(
        val lastConversationId: ConversationId?,
        val conversationsFilter: ConversationsFilter,
    )

    data class ConversationsResponse(
        val conversations: List<Conversation>,
        val unjoinedCount: UnjoinedCount,
        val isEnd: Boolean
    )

    /**
     * Query is nullable, so a request can be built with no query at all.
     */
    data class SearchConversationsRequest(
        val query: Query?,
    )

    data class SearchConversationsResponse(
        val searchResults: List<Conversation>,
        val trades: List<Conversation>,
        val groups: List<Conversation>,
    )
}
