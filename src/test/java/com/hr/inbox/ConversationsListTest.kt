package com.hr.inbox

import com.hr.models.ConversationsFilter
import com.hr.models.Joined
import com.hr.models.UserId
import engine.standin.ShadowInboxBridge
import engine.standin.ShadowOnboardingBridge
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The inbox lists the joined conversations; the unjoined ones wait behind the message requests. */
@RunWith(HostRunner::class)
class ConversationsListTest {

    private val localUser = localUserSource("me")

    @Test
    fun joinedConversationsAreListedAndUnjoinedOnesCounted() {
        ShadowOnboardingBridge.reset() // signed out: the stand-in lists a signed-in account's chats only
        emptyInboxServer()
        ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "ann" to "Ann"), true)
        ShadowInboxBridge.addConversation(0, "Builders", mapOf("me" to "me", "bo" to "Bo", "cy" to "Cy"), true)
        ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "dee" to "Dee"), false)
        val repository = ConversationsRepository(startInboxBridge())

        val joined = FilteredConversationsListViewModel(repository.getPager(ConversationsFilter.Joined), localUser)
        val requests = FilteredConversationsListViewModel(repository.getPager(ConversationsFilter.Unjoined), localUser)
        idleUntil { joined.state.items.size == 2 && requests.state.items.size == 1 }

        val names = joined.state.items.map { (it as ConversationDisplayItem.ConversationItem).conversation }
            .map { c -> c.name?.value ?: c.recentMembers.first { it.id != UserId("me") }.username.value }
        assertEquals(listOf("Ann", "Builders"), names)
        assertEquals(UserId("me"), (requests.state.items.single() as ConversationDisplayItem.ConversationItem).localUser.id)
        assertEquals(1, repository.getUnjoinedCountState().value.value)
    }

    @Test
    fun anAcceptedRequestMovesToTheJoinedList() {
        ShadowOnboardingBridge.reset()
        emptyInboxServer()
        ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "ann" to "Ann"), true)
        ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "dee" to "Dee"), false)
        val bridge = startInboxBridge()
        val repository = ConversationsRepository(bridge)
        val joined = FilteredConversationsListViewModel(repository.getPager(ConversationsFilter.Joined), localUser)
        val requests = FilteredConversationsListViewModel(repository.getPager(ConversationsFilter.Unjoined), localUser)
        idleUntil { joined.state.items.size == 1 && requests.state.items.size == 1 }

        val request = (requests.state.items.single() as ConversationDisplayItem.ConversationItem).conversation
        bridge.conversationUpdates.tryEmit(ConversationsService.ConversationUpdate.UpdatedConversation(request.copy(joined = Joined(true))))
        idleUntil { joined.state.items.size == 2 }

        assertEquals(0, requests.state.items.size)
    }
}
