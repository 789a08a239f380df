/*
 * Keeps one pager per conversation filter and keeps their loaded lists in step with server-pushed
 * updates and local actions. A coroutine started at construction collects conversation updates and
 * moves, inserts or removes items in whichever pagers exist at that moment. readAll and delete
 * call the service first and touch the pagers only if that call succeeds; failures are swallowed
 * by runCatching. Pagers are created lazily by getPager and kept until clear.
 */
package com.hr.inbox

import com.hr.inbox.ConversationsService.ConversationUpdate
import com.hr.models.Conversation
import com.hr.models.ConversationsFilter
import com.hr.models.ConversationsFilter.Joined
import com.hr.models.ConversationsFilter.Unjoined
import com.hr.models.UnjoinedCount
import com.dorlaren.mvi.Mvi
import com.dorlaren.mvi.MviPaging.ItemsEdit.Add
import com.dorlaren.mvi.MviPaging.ItemsEdit.Remove
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

class ConversationsRepository(
    private val conversationsService: ConversationsService
) : Mvi<Unit, Unit>(Unit) {

    /**
     * The update collector walks this map from its coroutine while callers may add pagers through
     * getPager.
     */
    internal val pagers = ConcurrentHashMap<ConversationsFilter, ConversationsPaging>()

    init {
        launch {
            conversationsService.conversationUpdates().collect { conversationUpdate ->
                val conversation = conversationUpdate.conversation

                when (conversationUpdate) {
                    is ConversationUpdate.UpdatedConversation -> {
                        // An update drops any copy from the pager for the other joined state and
                        // adds to the current one; if that pager was never created, nothing is added.
                        pagers[if (conversation.joined.value) Unjoined else Joined]
                            ?.edit(Remove { it.id == conversation.id })
                        // For example, a conversation that is now joined is removed from the
                        // Unjoined pager and placed at index 0 of the Joined pager.
                        val pager = pagers[if (conversation.joined.value) Joined else Unjoined]
                        if (pager != null) {
                            // An existing copy is removed and re-added at index 0 in a single
                            // edit, so the updated conversation moves to the top without appearing
                            // twice.
                            if (pager.state.items.any { it.id == conversation.id }) {
                                pager.edit(
                                    Remove { it.id == conversation.id },
                                    Add(0, listOf(conversation))
                                )
                            } else {
                                pager.edit(Add(0, listOf(conversation)))
                            }
                        }
                    }
                    is ConversationUpdate.RemovedConversation -> {
                        // A removed conversation may appear under any filter, so every pager that
                        // exists is edited.
                        pagers.forEach { entry ->
                            entry.value.edit(Remove { it.id == conversation.id })
                        }
                    }
                }
            }
        }
    }

    /**
     * This class takes no inputs; all of its work runs in coroutines launched from init and from
     * the public methods.
     */
    override fun handleInput(input: Unit): Flow<Unit> = emptyFlow()

    fun readAll() {
        launch {
            val result = runCatching {
                conversationsService.markAllConversationsAsRead()
            }
            if (result.isSuccess) {
                // On success each pager refreshes in full, so read state is reloaded from the
                // server and not patched in place.
                pagers.forEach { it.value.refresh() }
            }
        }
    }

    fun delete(conversation: Conversation) {
        launch {
            val result = runCatching {
                conversationsService.delete(conversation)
            }
            if (result.isSuccess) {
                // After a successful delete the item is only removed locally; no pager reloads.
                pagers.forEach { it.value.edit(Remove { it.id == conversation.id }) }
            }
        }
    }

    /**
     * The new pager begins loading as soon as it is built, because ConversationsPaging refreshes
     * in its init.
     */
    fun getPager(filter: ConversationsFilter): ConversationsPaging = pagers.getOrPut(filter) {
        ConversationsPaging(filter, conversationsService)
    }

    /**
     * The count always comes from the Joined pager's first page; if that pager does not exist yet,
     * this call creates it and starts loading it.
     */
    fun getUnjoinedCountState(): StateFlow<UnjoinedCount> = getPager(Joined).unjoinedCount

    fun clear() {
        // Pagers dropped here no longer receive updates, and the next getPager call for a filter
        // builds a new pager that loads again.
        pagers.clear()
    }
}
