/*
 * Pages through the conversations for one filter with a cursor, which is the id of the last
 * conversation already loaded. Construction starts a refresh at once. On each page load the base
 * class calls getRequest and then getItems: getRequest clears the cursor on REFRESH, and getItems
 * fetches, moves the cursor forward and, on the first page only, publishes the unjoined count.
 * Paging stops when the server's response sets isEnd, whatever the number of items loaded.
 */
package com.hr.inbox

import com.hr.inbox.ConversationsService.ConversationsRequest
import com.hr.inbox.ConversationsService.ConversationsResponse
import com.hr.models.Conversation
import com.hr.models.ConversationId
import com.hr.models.ConversationsFilter
import com.hr.models.UnjoinedCount
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConversationsPaging(
    private val conversationsFilter: ConversationsFilter,
    private val conversationsService: ConversationsService
) : MviPaging<ConversationsRequest, ConversationsResponse, Conversation>() {

    /**
     * Cursor for the next request; null asks for the first page, and getItems sets it to the id of
     * the last conversation received.
     */
    private var lastConversationId: ConversationId? = null

    /**
     * Holds zero until the first page arrives, and after that the count from the most recent
     * first-page response.
     */
    private val unjoinedCountState = MutableStateFlow(UnjoinedCount(0))
    val unjoinedCount: StateFlow<UnjoinedCount>
        get() = unjoinedCountState

    init {
        refresh()
    }

    override suspend fun getRequest(type: RequestType): ConversationsRequest {
        if (type == RequestType.REFRESH) {
            // Clearing the cursor makes a refresh start again from the first page instead of going
            // on from the old position.
            lastConversationId = null
        }
        return ConversationsRequest(lastConversationId, conversationsFilter)
    }

    override suspend fun getItems(request: ConversationsRequest): ConversationsResponse {
        val response = conversationsService.getConversations(request)
        lastConversationId = response.conversations.lastOrNull()?.id
        // Only the first page updates the unjoined count
        if (request.lastConversationId == null) {
            unjoinedCountState.value = response.unjoinedCount
        }
        return response
    }

    override suspend fun pageToItems(
        request: ConversationsRequest,
        response: ConversationsResponse
    ): List<Conversation> = response.conversations

    override fun isLastPage(
        request: ConversationsRequest,
        page: ConversationsResponse,
        loadedItems: List<Conversation>
    ): Boolean = page.isEnd
}
