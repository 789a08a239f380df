package com.hr.crew.members.invite

import android.os.Looper
import com.hr.analytics.SingularTracker
import com.hr.crew.CrewWorld
import com.hr.crew.idle
import com.hr.crew.user
import com.hr.models.IsBlocked
import com.hr.models.IsFollowedByMe
import com.hr.models.IsFollower
import com.hr.models.IsWaitingForRequest
import com.hr.models.Query
import com.hr.models.RoomAddress
import com.hr.models.RoomType
import com.hr.models.UserStatus
import com.hr.models.analytics.SingularEvent
import com.hr.models.crew.CrewRank
import com.hr.models.search.UserSearchResult
import com.hr.search.SearchService
import com.hr.search.SearchViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import com.valritix.android.HostRunner
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A crew's founder searches for users as they type, picks one and invites them. */
@RunWith(HostRunner::class)
class InviteCrewMembersViewModelTest {

    @Test
    fun aUserFoundByTheTypedSearchIsPickedAndInvited() {
        val world = CrewWorld("me").apply { addCrew("c1", isOpen = false, "me" to CrewRank.Founder) }
        val search = object : SearchService {
            override suspend fun searchUsers(query: String?, page: Int) = UserSearchResult(
                listOf("kim", "lee", "kay").filter { query != null && it.startsWith(query) }.map {
                    UserStatus(user(it), RoomAddress(RoomType.Highrise, null, null, null), IsFollower(false),
                        IsFollowedByMe(false), IsBlocked(false), IsWaitingForRequest(false), false)
                },
                emptyList(), emptyList()
            )
        }
        val searchViewModel = SearchViewModel()
        val viewModel = InviteCrewMembersViewModel(world, search, searchViewModel, world.localUser, object : SingularTracker {
            override fun trackSingularEvent(event: SingularEvent) = Unit
        })

        viewModel.init(null); idle()
        searchViewModel.setQuery(Query("k")); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); idle()
        val found = (viewModel.state as InviteCrewMembersViewModel.State.Loaded).displayItems
            .filterIsInstance<InviteCrewMemberDisplayItem.UserItem>()
        assertEquals(listOf("kim", "kay"), found.map { it.userStatus.user.id.value })

        viewModel.selectUser(found[0]); idle()
        viewModel.inviteUsers(); idle()
        assertEquals(listOf("kim"), world.invites.map { it.id.value })
        assertEquals(InviteCrewMembersViewModel.CreateCrewState.Invited,
            (viewModel.state as InviteCrewMembersViewModel.State.Loaded).crewActionState)
    }
}
