/*
 * Builds and edits the list of a crew's pending memberships: join requests it has received and
 * invites it has sent. Init reads the local crew id, fetches both lists from CrewService and emits
 * a Loaded state of display rows. Accepting or rejecting a request, or cancelling an invite, calls
 * the service and then re-emits that state with the user's rows removed. These actions read the
 * current state, so they do nothing until Init has produced Loaded. An accepted request also emits
 * on the shared crewUpdateSignal.
 */
package com.hr.crew.members.pending

import com.hr.crew.CrewService
import com.hr.localUser.LocalUserService
import com.hr.models.User
import com.hr.models.crew.CrewRank
import com.hr.models.strings.Strings
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

class PendingCrewMembersViewModel(
    private val service: CrewService,
    private val localUserService: LocalUserService,
    private val crewUpdateSignal: MutableSharedFlow<Unit>,
) : Mvi<PendingCrewMembersViewModel.Input, PendingCrewMembersViewModel.State>(initialState = State.Idle) {

    init {
        // Init is queued at construction; any action that arrives while the state is still Idle
        // returns without effect.
        input(Input.Init)
    }

    sealed class Input {
        data class CancelMemberInvite(val member: User) : Input()
        object Init: Input()
        data class RespondToMemberRequest(val member: User, val accept: Boolean) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(val crewId: String, val items: List<PendingCrewMemberDisplayItem>) : State()
    }

    fun cancelMemberInvite(user: User) = input(Input.CancelMemberInvite(user))

    fun respondToMemberRequest(
        user: User,
        accept: Boolean,
    ) = input(Input.RespondToMemberRequest(user, accept))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.Init -> doInit()
        is Input.CancelMemberInvite -> doCancelMemberInvite(input.member)
        is Input.RespondToMemberRequest -> doRespondToMemberRequest(input.member, input.accept)
    }

    private fun doRespondToMemberRequest(
        user: User,
        accept: Boolean,
    ) = flow {
        val loaded = state as? State.Loaded ?: return@flow
        // Failures are ignored and the current list is left unchanged.
        runCatching {
            // A rejection is sent as the rank None, and an acceptance as Member.
            service.updateUserRank(user.id.value, if (accept) CrewRank.Member else CrewRank.None)
            // This emit runs only after the service call returns; if the call throws, runCatching
            // catches it before anything is emitted.
            emit(loaded.copy(items = loaded.items.removeItemsForUser(user)))
            // tryEmit does not suspend, so the signal is dropped if the shared flow has no room
            // for it.
            if (accept) crewUpdateSignal.tryEmit(Unit)
        }
    }

    private fun doCancelMemberInvite(
        user: User,
    ) = flow {
        val loaded = state as? State.Loaded ?: return@flow
        // Failures are ignored and the current list is left unchanged.
        runCatching {
            // Uses the crew id captured when Init loaded the list.
            service.cancelCrewInvite(user.id.value, loaded.crewId)
            emit(loaded.copy(items = loaded.items.removeItemsForUser(user)))
        }
    }

    // Drops the user's rows; shows the empty placeholder when no user rows remain.
    private fun List<PendingCrewMemberDisplayItem>.removeItemsForUser(
        user: User,
    ): List<PendingCrewMemberDisplayItem> = filter { item ->
        when (item) {
            is PendingCrewMemberDisplayItem.PendingUserRequest -> item.user.id != user.id
            is PendingCrewMemberDisplayItem.SentUserInvite -> item.user.id != user.id
            else -> true
        }
    }.let { remaining ->
        val hasRealItems = remaining.any {
            // Headers and the Divider do not count as real items. Removing the last request while
            // one invite remains keeps the list; removing the last request when no invites remain
            // leaves only Empty.
            it is PendingCrewMemberDisplayItem.PendingUserRequest ||
                it is PendingCrewMemberDisplayItem.SentUserInvite
        }
        if (hasRealItems) remaining else listOf(PendingCrewMemberDisplayItem.Empty)
    }

    private fun doInit() = flow {
        // With no local crew id nothing is emitted, and the state stays Idle.
        val crewId = localUserService.getLocalCrewId() ?: return@flow

        // When there are requests, the section is a header, one row per request, then a Divider
        // before the invites; an empty fetch adds no rows.
        val joinItems = service.fetchCrewJoinRequests()
            .takeIf { it.isNotEmpty() }
            ?.let { requests ->
                listOf(PendingCrewMemberDisplayItem.Header(string = Strings.Requests)) +
                    requests.map { PendingCrewMemberDisplayItem.PendingUserRequest(it) } +
                    PendingCrewMemberDisplayItem.Divider
            } ?: emptyList()

        val sentItems = service.fetchCrewSentInvites(crewId)
            .takeIf { it.isNotEmpty() }
            ?.let { invites ->
                listOf(PendingCrewMemberDisplayItem.Header(string = Strings.InvitesSent)) +
                    invites.map { PendingCrewMemberDisplayItem.SentUserInvite(it) }
            } ?: emptyList()

        // The placeholder appears only when both fetches come back empty.
        val empty = if (joinItems.isEmpty() && sentItems.isEmpty()) {
            listOf(PendingCrewMemberDisplayItem.Empty)
        } else {
            emptyList()
        }

        // Rows are ordered as the placeholder (if any), then requests, then sent invites.
        emit(State.Loaded(crewId = crewId, items = empty + joinItems + sentItems))
    }
}
