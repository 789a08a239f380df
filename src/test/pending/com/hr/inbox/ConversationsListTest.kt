package com.hr.inbox

import android.app.Application
import com.hr.localUser.LocalUserSource
import com.hr.models.Badge
import com.hr.models.ConversationsFilter
import com.hr.models.Outfit
import com.hr.models.Privilege
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import engine.standin.ShadowInboxBridge
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The inbox lists the joined conversations; the unjoined ones wait behind the message requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowInboxBridge::class])
class ConversationsListTest {

    private val me = User(UserId("me"), Username("me"), Outfit(emptyList()), Privilege.Normal, Badge.None,
        SecondsTimestamp(0), false, false, false, false, false)

    private val localUser = object : LocalUserSource {
        override val localUser = flowOf(me)
    }

    @Test
    fun joinedConversationsAreListedAndUnjoinedOnesCounted() {
        ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "ann" to "Ann"), true)
        ShadowInboxBridge.addConversation(0, "Builders", mapOf("me" to "me", "bo" to "Bo", "cy" to "Cy"), true)
        ShadowInboxBridge.addConversation(4, null, mapOf("me" to "me", "dee" to "Dee"), false)
        val repository = ConversationsRepository(startInboxBridge())

        val joined = FilteredConversationsListViewModel(repository.getPager(ConversationsFilter.Joined), localUser)
        val requests = FilteredConversationsListViewModel(repository.getPager(ConversationsFilter.Unjoined), localUser)
        idleUntil { joined.state.items.size == 2 && requests.state.items.size == 1 }

        val names = joined.state.items.map { (it as ConversationDisplayItem.ConversationItem).conversation }
            .map { c -> c.name?.value ?: c.recentMembers.first { it.id != me.id }.username.value }
        assertEquals(listOf("Ann", "Builders"), names)
        assertEquals(me, (requests.state.items.single() as ConversationDisplayItem.ConversationItem).localUser)
        assertEquals(1, repository.getUnjoinedCountState().value.value)
    }
}
