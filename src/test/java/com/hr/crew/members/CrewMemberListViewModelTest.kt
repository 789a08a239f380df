package com.hr.crew.members

import com.hr.crew.CrewWorld
import com.hr.crew.idle
import com.hr.models.crew.CrewRank
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import com.valritix.android.HostRunner
import org.junit.runner.RunWith

/** A crew's member list as an admin sees it, and a member promoted from it. */
@RunWith(HostRunner::class)
class CrewMemberListViewModelTest {

    @Test
    fun anAdminGetsOptionsForOtherMembersAndPromotesOne() {
        val world = CrewWorld("me").apply {
            addCrew("c1", isOpen = true, "ann" to CrewRank.Founder, "me" to CrewRank.Admin, "bob" to CrewRank.Member)
        }
        val viewModel = CrewMemberListViewModel(world, world.localUser, MutableSharedFlow())

        viewModel.init("c1"); idle()
        val rows = (viewModel.state as CrewMemberListViewModel.State.Loaded).members
        assertEquals(CrewMembersDisplayItem.InviteMemberItem, rows.first())
        val options = rows.filterIsInstance<CrewMembersDisplayItem.CrewMemberItem>()
            .associate { it.crewMember.user.id.value to it.shouldShowOptions }
        assertEquals(mapOf("ann" to false, "me" to false, "bob" to true), options)

        val bob = rows.filterIsInstance<CrewMembersDisplayItem.CrewMemberItem>().first { it.crewMember.user.id.value == "bob" }
        viewModel.updateUserRank(bob.crewMember, CrewRank.Senior); idle()
        val promoted = (viewModel.state as CrewMemberListViewModel.State.Loaded).members
            .filterIsInstance<CrewMembersDisplayItem.CrewMemberItem>().first { it.crewMember.user.id.value == "bob" }
        assertEquals(CrewRank.Senior, promoted.crewMember.rank)
    }
}
