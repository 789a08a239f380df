/*
 * Builds the inbox list by concatenating two paged sources, the joined conversations and the
 * suggested users, and mapping each loaded page into display items. For conversation pages, map
 * puts a search bar first, then an optional friends entry, then the crew conversation pinned on
 * its own, then the rest. Suggested users get an optional header. The edit-mode flag is read by
 * map for pages loaded later, while enableEditMode and disableEditMode rewrite the items already
 * shown through update. The local user, the friends flag and the crew conversation are cached in
 * fields and fetched again only while the conversations pager is refreshing.
 */
package com.hr.inbox

import com.hr.MviConcatPaging
import com.hr.crew.CrewService
import com.hr.inbox.ConversationDisplayItem.SearchBar
import com.hr.localUser.LocalUserService
import com.hr.localUser.LocalUserSource
import com.hr.models.Conversation
import com.hr.models.ConversationType
import com.hr.models.ConversationsFilter
import com.hr.models.SuggestedUser
import com.hr.models.User
import com.hr.suggestedUsers.SuggestedUsersViewModel
import com.hr.users.FriendsSource
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.first

class ConversationsListViewModel(
    conversationsRepository: ConversationsRepository,
    suggestedUsersViewModel: SuggestedUsersViewModel,
    private val localUserSource: LocalUserSource,
    private val friendsSource: FriendsSource,
    private val crewService: CrewService,
    private val localUserService: LocalUserService,
) : MviConcatPaging<ConversationDisplayItem>(
    conversationsRepository.getPager(ConversationsFilter.Joined),
    suggestedUsersViewModel
) {
    /**
     * Read by map so that pages arriving after a toggle already match the current mode.
     */
    private var isEditModeEnabled = false

    /**
     * Cache for getLocalUser; null means it has not been read yet.
     */
    private var localUser: User? = null

    /**
     * Cache for hasFriends; null means not yet computed, so the first map always queries.
     */
    private var hasFriends: Boolean? = null

    /**
     * Cache for getCrewConversation. A stored null is treated like an empty cache, so a missing
     * crew conversation is looked up again on every map.
     */
    private var crewConversation: Conversation? = null

    fun enableEditMode() {
        isEditModeEnabled = true
        // Removes the search bar and disables the friends and suggested-user rows. Only
        // conversations that are neither crew nor group become selectable and enabled; headers
        // pass through unchanged.
        update(state.items
            .filterNot { it is SearchBar }
            .map {
                when (it) {
                    is ConversationDisplayItem.ConversationItem -> {
                        val isEnabled = isSelectableInEditMode(it.conversation)
                        it.copy(isSelectable = isEnabled, isEnabled = isEnabled)
                    }

                    is ConversationDisplayItem.FriendsItem -> {
                        it.copy(isEnabled = false)
                    }

                    is ConversationDisplayItem.SuggestedUserItem -> {
                        it.copy(isEnabled = false)
                    }

                    else -> it
                }
            })
    }

    fun disableEditMode() {
        isEditModeEnabled = false
        // enabled() puts the search bar back and clears every selection, so selections do not
        // survive leaving edit mode.
        update(state.items.enabled())
    }

    fun selectConversation(conversation: Conversation) {
        update(state.items
            .map {
                // Matches by Conversation equality, so every item equal to the argument is marked.
                if (it is ConversationDisplayItem.ConversationItem && it.conversation == conversation) {
                    it.copy(isSelected = true)
                } else {
                    it
                }
            })
    }

    fun deselectConversation(conversation: Conversation) {
        update(state.items
            .map {
                if (it is ConversationDisplayItem.ConversationItem && it.conversation == conversation) {
                    it.copy(isSelected = false)
                } else {
                    it
                }
            })
    }

    private fun List<ConversationDisplayItem>.enabled(): List<ConversationDisplayItem> {
        // Adds the search bar only when it is absent, so repeated calls never duplicate it; an
        // existing one keeps its position.
        val button = if (contains(SearchBar)) {
            emptyList()
        } else {
            listOf(SearchBar)
        }

        return button + map {
            when (it) {
                is ConversationDisplayItem.ConversationItem ->
                    it.copy(isSelectable = false, isSelected = false, isEnabled = true)

                is ConversationDisplayItem.FriendsItem ->
                    it.copy(isEnabled = true)

                is ConversationDisplayItem.SuggestedUserItem ->
                    it.copy(isEnabled = true)

                else -> it
            }
        }
    }

    override suspend fun map(
        paging: MviPaging<*, *, *>,
        list: List<Any?>,
        hasHeader: Boolean
    ): List<ConversationDisplayItem> {
        return when (paging) {
            is ConversationsPaging -> {
                // A refresh of the conversations pager forces all three caches to be fetched
                // again.
                val shouldReloadCache = paging.state is MviPaging.State.Refreshing

                val localUser: User = getLocalUser(shouldReloadCache)

                val hasFriends = hasFriends(shouldReloadCache)

                val searchBar = if (isEditModeEnabled) {
                    emptyList()
                } else {
                    listOf(SearchBar)
                }

                val friends = if (hasFriends) {
                    listOf(ConversationDisplayItem.FriendsItem(!isEditModeEnabled))
                } else {
                    emptyList()
                }

                // The crew conversation is added separately, above the other conversations
                val conversations: List<ConversationDisplayItem.ConversationItem> = if (list.isNotEmpty()) {
                    // With edit mode on, a Group conversation gets isSelectable false and
                    // isEnabled false, while any other non-crew type gets true for both. With edit
                    // mode off, every item gets isSelectable false and isEnabled true.
                    list
                        .filterIsInstance<Conversation>()
                        .map {
                            val isSelectable = isSelectableInEditMode(it)
                            ConversationDisplayItem.ConversationItem(
                                conversation = it,
                                localUser = localUser,
                                isSelectable = isEditModeEnabled && isSelectable,
                                isEnabled = !isEditModeEnabled || isSelectable
                            )
                        }
                        .filter { it.conversation.type != ConversationType.Crew }
                } else {
                    emptyList()
                }

                // The pinned crew item is never selectable and is disabled while edit mode is on.
                val crewConversation: ConversationDisplayItem? = getCrewConversation(shouldReloadCache)
                    ?.let {
                        ConversationDisplayItem.ConversationItem(
                            conversation = it,
                            localUser = localUser,
                            isSelectable = false,
                            isEnabled = !isEditModeEnabled
                        )
                    }

                searchBar +
                        friends +
                        listOfNotNull(crewConversation) +
                        conversations
            }

            is SuggestedUsersViewModel -> {
                val header: ConversationDisplayItem = ConversationDisplayItem.Header.SuggestedUsers
                // hasHeader comes from the concatenating base class.
                val headerList = if (hasHeader) listOf(header) else emptyList()

                // Throws ClassCastException if an element is not a SuggestedUser.
                val suggestedUsers: List<ConversationDisplayItem> = list.map { suggestedUser ->
                    ConversationDisplayItem.SuggestedUserItem(
                        suggestedUser = suggestedUser as SuggestedUser,
                        isEnabled = !isEditModeEnabled
                    )
                }

                headerList + suggestedUsers
            }

            else -> throw IllegalArgumentException("$paging is not supported")
        }
    }

    private suspend fun getLocalUser(shouldReloadCache: Boolean): User {
        // Uses the cached user unless a reload is requested or nothing is cached. Otherwise it
        // suspends for the first emission of the flow and stores it.
        return localUser.takeUnless { shouldReloadCache } ?: localUserSource
            .localUser
            .first()
            .also { localUser = it }
    }

    private suspend fun hasFriends(shouldReloadCache: Boolean): Boolean {
        // A failed lookup counts as no friends, and that false stays cached until the next
        // refresh. During a refresh, the local user is read again here.
        return hasFriends.takeUnless { shouldReloadCache } ?: runCatching {
            friendsSource.hasFriends(getLocalUser(shouldReloadCache).id.value)
        }.getOrDefault(false)
            .also { hasFriends = it }
    }

    private suspend fun getCrewConversation(shouldReloadCache: Boolean): Conversation? {
        // Any exception yields null and leaves the cache as it was. A missing crew id also yields
        // null without calling crewService.
        return runCatching {
            crewConversation.takeUnless { shouldReloadCache } ?: localUserService
                .getLocalCrewId()
                ?.let { crewService.findCrewConversation(it) }
                .also { crewConversation = it }
        }.getOrNull()
    }

    /**
     * Crew and group conversations can never be picked in edit mode.
     */
    private fun isSelectableInEditMode(conversation: Conversation): Boolean =
        conversation.type != ConversationType.Crew &&
                conversation.type != ConversationType.Group
}
