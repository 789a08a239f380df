/*
 * Drives a crew member list screen as an MVI state machine that starts Idle and becomes Loaded
 * once an Init input fetches the crew profile and members. Refresh inputs and successful rank
 * updates reload by feeding a new Init with the crewId held in the Loaded state. So they do
 * nothing until a first load has succeeded. An external shared flow triggers a Refresh on each
 * emission.
 */
package com.hr.crew.members

import com.hr.crew.CrewService
import com.hr.localUser.LocalUserService
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewRank
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CrewMemberListViewModel(
    private val crewService: CrewService,
    private val localUserService: LocalUserService,
    private val crewMemberCountUpdateSignal: MutableSharedFlow<Unit>
) : Mvi<CrewMemberListViewModel.Input, CrewMemberListViewModel.State>(State.Idle) {

    sealed class Input {
        data class Init(val crewId: String) : Input()
        object Refresh : Input()
        data class UpdateUserRank(val crewMember: CrewMember, val newRank: CrewRank) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(
            val crewId: String,
            val members: List<CrewMembersDisplayItem>
        ) : State()
    }

    init {
        // Each emission on the shared signal becomes a Refresh, and any signal that arrives while
        // the state is still Idle is dropped by doRefresh.
        launch {
            crewMemberCountUpdateSignal.collect {
                input(Input.Refresh)
            }
        }
    }

    fun init(crewId: String) = input(Input.Init(crewId))

    fun updateUserRank(crewMember: CrewMember, newRank: CrewRank) =
        input(Input.UpdateUserRank(crewMember, newRank))

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit(input.crewId)
            is Input.UpdateUserRank -> doUpdateUserRank(input.crewMember, input.newRank)
            Input.Refresh -> doRefresh()
        }
    }

    private fun doRefresh() = flow<State> {
        // Emits nothing itself; the reload happens through the re-queued Init, which reuses the
        // last loaded crewId.
        val loadedState = state as? State.Loaded ?: return@flow
        input(Input.Init(loadedState.crewId))
    }

    private fun doUpdateUserRank(crewMember: CrewMember, newRank: CrewRank) = flow<State> {
        val loadedState = state as? State.Loaded ?: return@flow

        // A failed update is swallowed, so no state is emitted and the list is not reloaded.
        val rankUpdateResult = kotlin.runCatching {
            crewService.updateUserRank(crewMember.user.id.value, newRank)
        }

        if (rankUpdateResult.isSuccess) {
            input(Input.Init(loadedState.crewId))
        }
    }

    private fun doInit(crewId: String) = flow {
        val itemsResult = kotlin.runCatching {
            val crewProfile = crewService.fetchCrewProfile(crewId)
            val crewMembers = crewService.fetchCrewMembers(crewId)
            // Both thresholds rely on CrewRank's ordering: at Senior or higher the list gains a
            // leading invite item and member rows show online status.
            val canInvite = crewProfile.rank >= CrewRank.Senior
            val inviteMemberItem =
                if (canInvite) CrewMembersDisplayItem.InviteMemberItem else null
            val canUpdateMemberRank = crewProfile.rank >= CrewRank.Admin
            val localUserId = localUserService.getLocalUserId()
            val items = listOfNotNull(inviteMemberItem) + crewMembers.map { crewMember ->
                val isLocalUser = localUserId == crewMember.user.id.value
                val isFounder = crewMember.rank == CrewRank.Founder
                // Options appear only for other members who are not the founder, and only when the
                // local rank is at least Admin. For example, an Admin viewing a Senior member gets
                // true, but gets false on their own row.
                val shouldFilter = !isLocalUser && !isFounder && canUpdateMemberRank
                CrewMembersDisplayItem.CrewMemberItem(
                    crewMember = crewMember,
                    shouldShowOptions = shouldFilter,
                    shouldShowOnlineStatus = canInvite,
                    localRank = crewProfile.rank,
                    localPermissions = crewProfile.permissions.toSet()
                )
            }
            items
        }
        // A failed fetch is swallowed and the previous state stays on screen; no error state is
        // ever produced. The emit sits outside runCatching, so collector exceptions propagate.
        itemsResult.onSuccess { emit(State.Loaded(crewId, it)) }
    }
}
