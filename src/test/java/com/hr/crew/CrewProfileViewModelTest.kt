package com.hr.crew

import com.hr.analytics.SingularTracker
import com.hr.models.analytics.SingularEvent
import com.hr.models.crew.CrewRank
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.valritix.android.HostRunner
import org.junit.runner.RunWith

/** A crew's profile: loaded with its members, then joined by a user who has no crew. */
@RunWith(HostRunner::class)
class CrewProfileViewModelTest {

    @Test
    fun anOpenCrewIsJoinedAndThenShownAsTheLocalCrew() {
        val world = CrewWorld("me").apply { addCrew("c1", isOpen = true, "ann" to CrewRank.Founder, "bob" to CrewRank.Member) }
        val events = mutableListOf<SingularEvent>()
        val viewModel = CrewProfileViewModel(world.localUser, world, object : SingularTracker {
            override fun trackSingularEvent(event: SingularEvent) { events += event }
        })

        viewModel.init("c1"); idle()
        val before = viewModel.state as CrewProfileViewModel.State.Loaded
        assertEquals(CrewProfileViewModel.CrewActionState.Join, before.crewActionState)
        assertEquals(false, before.isLocalCrew)
        val members = before.items.filterIsInstance<CrewProfileDisplayItem.CrewMembers>().single()
        assertEquals(2, members.numMembers)
        assertTrue(before.items.contains(CrewProfileDisplayItem.NoCrewRooms))

        viewModel.joinCrew(); idle()
        val after = viewModel.state as CrewProfileViewModel.State.Loaded
        assertEquals(true, after.isLocalCrew)
        assertEquals(CrewProfileViewModel.CrewActionState.None, after.crewActionState)
        assertEquals(3, after.items.filterIsInstance<CrewProfileDisplayItem.CrewMembers>().single().numMembers)
        assertEquals(listOf(SingularEvent.JoinedCrew), events)
    }
}
