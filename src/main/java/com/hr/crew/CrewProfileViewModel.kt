/*
 * Runs a crew profile screen as an MVI state machine. Each public call wraps an Input, and
 * handleInput sends it to a flow that reads the current state and may emit a new one. Init loads
 * the profile, members, conversation and first page of rooms, then builds the display list. Every
 * other handler returns at once unless the state is already Loaded, and then emits a copy that
 * changes only the leave status or appends rooms. Joining runs Init again, so the whole profile is
 * reloaded.
 */
package com.hr.crew

import com.hr.analytics.SingularTracker
import com.hr.localUser.LocalUserService
import com.hr.models.analytics.SingularEvent
import com.hr.models.crew.CrewMember
import com.hr.models.crew.CrewProfile
import com.hr.models.strings.Strings
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CrewProfileViewModel(
    private val localUserService: LocalUserService,
    private val crewService: CrewService,
    private val singularTracker: SingularTracker,
) : Mvi<CrewProfileViewModel.Input, CrewProfileViewModel.State>(
    initialState = State.Idle,
) {

    /**
     * Picked once per Init by evaluateCrewActionState and stored in both the Loaded state and the
     * profile display item.
     */
    enum class CrewActionState {
        None,
        Edit,
        Join,
        Request,
        Requested,
    }

    sealed class Input {
        data class Init(val crewId: String) : Input()
        object LeaveCrew : Input()
        object ClearLeaveCrewStatus : Input()
        object DisbandCrew : Input()
        object JoinCrew : Input()
        object LoadMoreRooms : Input()
    }

    /**
     * Set by the leave and disband handlers, and put back to None by ClearLeaveCrewStatus and by
     * every Init.
     */
    enum class LeaveCrewStatus {
        None,
        CrewLeft,
        CrewLeftDisband,
        CrewDisbanded,
    }

    sealed class State {
        object Idle : State()
        /**
         * items is the flat list the screen renders: profile data, members, a rooms header, an
         * optional create-room or no-rooms entry, and then rooms. Each LoadMoreRooms appends a
         * page of rooms to it.
         */
        data class Loaded(
            val crewProfile: CrewProfile,
            val members: List<CrewMember>,
            val isLocalCrew: Boolean,
            val crewConversationId: String?,
            val leaveCrewStatus: LeaveCrewStatus,
            val crewActionState: CrewActionState,
            val items: List<CrewProfileDisplayItem>,
            val hasMoreRooms: Boolean,
            val currentRoomPage: Int,
        ) : State()
    }

    fun init(crewId: String) = input(Input.Init(crewId = crewId))

    fun leaveCrew() = input(Input.LeaveCrew)
    
    fun disbandCrew() = input(Input.DisbandCrew)

    fun joinCrew() = input(Input.JoinCrew)

    fun loadMoreRooms() = input(Input.LoadMoreRooms)

    /**
     * The when is exhaustive over the sealed Input, so a new Input subclass must get a branch
     * here.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> onInit(input.crewId)
        Input.LeaveCrew -> onLeaveCrew()
        Input.ClearLeaveCrewStatus -> onClearLeaveCrewStatus()
        Input.DisbandCrew -> onDisbandCrew()
        Input.JoinCrew -> onJoinCrew()
        Input.LoadMoreRooms -> onLoadMoreRooms()
    }

    private fun onLoadMoreRooms() = flow {
        val loaded = state as? State.Loaded ?: return@flow
        if (!loaded.hasMoreRooms) return@flow
        
        // Init loads page 0, so the first LoadMoreRooms asks for page 1.
        val targetPage = loaded.currentRoomPage + 1
        
        // A failed fetch emits nothing: hasMoreRooms and currentRoomPage stay as they were, so the
        // same page is requested again on the next LoadMoreRooms.
        val newRooms = kotlin.runCatching {
            crewService.fetchCrewRooms(loaded.crewProfile.crew.id.value, targetPage)
        }.getOrElse { return@flow }
        
        // An empty page marks the end of the list. If page 3 returns no rooms, hasMoreRooms
        // becomes false, currentRoomPage still moves to 3, and later calls return at the
        // hasMoreRooms check.
        val hasMore = newRooms.size > 0
        val newItems = newRooms.map { CrewProfileDisplayItem.CrewRoom(it) }
        
        emit(
            loaded.copy(
                items = loaded.items + newItems,
                hasMoreRooms = hasMore,
                currentRoomPage = targetPage
            )
        )
    }

    /**
     * The type is given explicitly because this flow never emits. On success it tracks the event
     * and queues a fresh Init for the same crew id, which rebuilds everything, including the
     * action state. A failed join is swallowed and the state stays unchanged.
     */
    private fun onJoinCrew() = flow<State> {
        val loaded = state as? State.Loaded ?: return@flow
        
        runCatching { 
            crewService.joinCrew(loaded.crewProfile.crew.id.value)
        }.onSuccess {
            singularTracker.trackSingularEvent(SingularEvent.JoinedCrew)
            
            input(Input.Init(loaded.crewProfile.crew.id.value))
        }
    }

    private fun onDisbandCrew() = flow {
        val loaded = state as? State.Loaded ?: return@flow
        
        // No crew id is passed. A false result emits nothing, so the status stays as it was.
        val result = crewService.disbandCrew()
        
        if (result) {
            emit(loaded.copy(
                leaveCrewStatus = LeaveCrewStatus.CrewDisbanded,
            ))
        }
    }

    private fun onClearLeaveCrewStatus() = flow {
        val loaded = state as? State.Loaded ?: return@flow
        emit(loaded.copy(
            leaveCrewStatus = LeaveCrewStatus.None,
        ))
    }

    private fun onLeaveCrew() = flow {
        val loaded = state as? State.Loaded ?: return@flow
        val result = crewService.leaveCrew()
        
        // A true result from leaveCrew is shown as CrewLeftDisband and a false result as CrewLeft.
        // Either way the user gets a status.
        if (result) {
            emit(loaded.copy(
                leaveCrewStatus = LeaveCrewStatus.CrewLeftDisband,
            ))
        } else {
            emit(loaded.copy(
                leaveCrewStatus = LeaveCrewStatus.CrewLeft,
            ))
        }
    }

    private fun onInit(crewId: String) = flow {
        // If any fetch throws, nothing is emitted and the previous state stays, which is Idle on
        // the first Init.
        runCatching {
            val localCrewId = localUserService.getLocalCrewId()
            val crewProfile = crewService.fetchCrewProfile(crewId)
            val crewMembers = crewService.fetchCrewMembers(crewId = crewId)

            val conversation = crewService.findCrewConversation(crewId = crewId)?.id?.value

            // A null local crew id never equals crewId, so a user without a crew always gets false
            // here.
            val isLocalCrew = localCrewId == crewId
            val crewActionState = evaluateCrewActionState(crewProfile)
            
            val currentRooms = crewService.fetchCrewRooms(crewId, 0)
            val hasCreateRoomPermission = crewProfile.permissions.contains(com.hr.models.crew.CrewPermission.CreateRoom)
            
            // listOfNotNull drops the null entries. With CreateRoom permission and no rooms, the
            // list shows CreateRoom and no empty message. Without permission and with no rooms, it
            // shows NoCrewRooms.
            var items = listOfNotNull(
                CrewProfileDisplayItem.CrewProfileData(
                    crewProfile = crewProfile,
                    isLocalCrew = isLocalCrew,
                    crewConversationId = conversation,
                    leaveCrewStatus = LeaveCrewStatus.None, // Reset status on init
                    crewActionState = crewActionState,
                ),
                CrewProfileDisplayItem.CrewMembers(
                    members = crewMembers,
                    numMembers = crewProfile.crew.memberCount.value,
                    maxMembers = crewProfile.crew.maxMemberCount.value,
                    joinRequestCount = crewProfile.pendingJoinRequestsCount,
                    isLocalUserAdmin = crewProfile.rank >= com.hr.models.crew.CrewRank.Admin
                ),
                CrewProfileDisplayItem.Header(string = Strings.Rooms),
                if (hasCreateRoomPermission) CrewProfileDisplayItem.CreateRoom else null,
                if (!hasCreateRoomPermission && currentRooms.isEmpty()) CrewProfileDisplayItem.NoCrewRooms else null
            )
            
            items = items + currentRooms.map { CrewProfileDisplayItem.CrewRoom(it) }
            
            // As in onLoadMoreRooms, an empty first page means no further pages are requested.
            val hasMore = currentRooms.isNotEmpty()

            emit(
                State.Loaded(
                    crewProfile = crewProfile,
                    members = crewMembers,
                    isLocalCrew = isLocalCrew,
                    crewConversationId = conversation,
                    leaveCrewStatus = LeaveCrewStatus.None,
                    crewActionState = crewActionState,
                    items = items,
                    hasMoreRooms = hasMore,
                    currentRoomPage = 0
                )
            )
        }
    }
    
    /**
     * The checks run in order. Edit permission wins first. Next, a user in any crew gets None.
     * Otherwise the rank decides: rank None on an open crew gives Join, rank None on a closed crew
     * gives Request, Requested gives Requested, and Invited gives Join.
     */
    private suspend fun evaluateCrewActionState(profile: CrewProfile): CrewActionState {
        if (profile.hasEditPermission) return CrewActionState.Edit
        
        val localCrewId = localUserService.getLocalCrewId()
        if (localCrewId != null) return CrewActionState.None
        
        return when (profile.rank) {
            com.hr.models.crew.CrewRank.None -> if (profile.crew.isOpen.value) CrewActionState.Join else CrewActionState.Request
            com.hr.models.crew.CrewRank.Requested -> CrewActionState.Requested
            com.hr.models.crew.CrewRank.Invited -> CrewActionState.Join
            else -> CrewActionState.None
        }
    }

}
