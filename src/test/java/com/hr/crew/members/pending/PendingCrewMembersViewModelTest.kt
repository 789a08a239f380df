package com.hr.crew.members.pending

import com.hr.crew.CrewWorld
import com.hr.crew.idle
import com.hr.crew.user
import com.hr.models.crew.CrewRank
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import com.valritix.android.HostRunner
import org.junit.runner.RunWith

/** A crew's invites: a join request accepted and a sent invite taken back. */
@RunWith(HostRunner::class)
class PendingCrewMembersViewModelTest {

    @Test
    fun anAcceptedRequestJoinsTheCrewAndACancelledInviteIsGone() {
        val world = CrewWorld("me").apply {
            addCrew("c1", isOpen = false, "me" to CrewRank.Founder)
            requests += user("kim")
            invites += user("lee")
        }
        val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
        val viewModel = PendingCrewMembersViewModel(world, world.localUser, updates)
        idle()
        val loaded = viewModel.state as PendingCrewMembersViewModel.State.Loaded
        assertEquals("c1", loaded.crewId)
        assertEquals(2, loaded.items.count { it is PendingCrewMemberDisplayItem.PendingUserRequest || it is PendingCrewMemberDisplayItem.SentUserInvite })

        viewModel.respondToMemberRequest(user("kim"), accept = true); idle()
        assertEquals(CrewRank.Member, world.ranks.getValue("c1")["kim"])

        viewModel.cancelMemberInvite(user("lee")); idle()
        assertEquals(emptyList<Any>(), world.invites)
        assertEquals(listOf(PendingCrewMemberDisplayItem.Empty), (viewModel.state as PendingCrewMembersViewModel.State.Loaded).items)
    }
}
