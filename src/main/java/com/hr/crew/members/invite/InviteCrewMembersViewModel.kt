/*
 * Drives the screen where users are picked for invitation, either while creating a new crew or for
 * an existing one. Each public call becomes an Input, and handleInput turns each Input into a flow
 * of States. Every handler except Init reads the current state and does nothing unless it is
 * Loaded, so Init must run first. Search queries come from the shared search view model, and each
 * result is rebuilt into headers and user rows that keep their selection marks. The selected ids
 * live in one mutable set inside Loaded, and both creating a crew and inviting send invitations to
 * those ids and record the outcome in crewActionState.
 */
package com.hr.crew.members.invite

import com.hr.models.Currency
import com.hr.models.Price
import com.hr.analytics.SingularTracker
import com.hr.crew.CrewService
import com.hr.localUser.LocalUserService
import com.hr.models.Query
import com.hr.models.analytics.SingularEvent
import com.hr.models.crew.CreateCrewData
import com.hr.models.crew.Crew
import com.hr.models.search.UserSearchResult
import com.hr.models.strings.Strings
import com.hr.search.SearchService
import com.hr.search.SearchViewModel
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Checked against the local user's funds before a crew is created; if it cannot be met,
 * doCreateCrew stops with CannotAfford.
 */
val CREW_CREATION_PRICE = Price(200, Currency.Gold)

class InviteCrewMembersViewModel(
    private val crewService: CrewService,
    private val searchService: SearchService,
    private val searchViewModel: SearchViewModel,
    private val localUserService: LocalUserService,
    private val singularTracker: SingularTracker
): Mvi<InviteCrewMembersViewModel.Input, InviteCrewMembersViewModel.State>(
    initialState = State.Idle
) {

    // Turns each newly submitted query into a Search input; distinctUntilChanged drops repeats of
    // the same query, and a query that arrives before Init has produced Loaded is ignored by
    // doSearch.
    init {
        launch {
            searchViewModel.states
                .map { it.submittedQuery }
                .distinctUntilChanged()
                .collect { query ->
                    input(Input.Search(query))
                }
        }
    }

    // A non-null data selects CreateCrew mode and is kept for the later createCrew call; null
    // selects InviteToCrew.
    fun init(data: CreateCrewData?) = input(
        Input.Init(data)
    )

    fun selectUser(userItem: InviteCrewMemberDisplayItem.UserItem) = input(
        Input.SelectUser(userItem)
    )

    fun createCrew() = input(
        Input.CreateCrew
    )

    fun inviteUsers() = input(
        Input.InviteUsers
    )

    // Clears the last create or invite outcome; it has no effect before Init.
    fun clearCrewActionState() = input(
        Input.ClearActionState
    )

    // The when covers every Input subtype, so adding a new Input needs a branch here.
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.createCrewData)
        is Input.Search -> doSearch(input.query)
        is Input.SelectUser -> doSelectUser(input.user)
        Input.CreateCrew -> doCreateCrew()
        Input.InviteUsers -> doInviteUsers()
        Input.ClearActionState -> doClearActionState()
    }

    private fun doClearActionState(): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow

        emit(
            currentState.copy(
                crewActionState = null
            )
        )
    }

    // Emits at most one outcome (CannotAfford, Created or Error), each on a copy of the state read
    // when the call started.
    private fun doCreateCrew(): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow

        // Returning the emit ends the flow here, so neither crew creation nor any invitation
        // happens when the price cannot be met.
        if (!localUserService.canAfford(CREW_CREATION_PRICE)) {
            return@flow emit(
                currentState.copy(
                    crewActionState = CreateCrewState.CannotAfford
                )
            )
        }

        // createCrewData is non-null only in CreateCrew mode; without it this returns without
        // emitting, and the state is left as it was.
        val createCrewData = currentState.createCrewData ?: return@flow
        // Crew creation and the invitations share one runCatching, but each invitation is caught on
        // its own: a failing invitation neither replaces Created with Error nor stops the rest.
        val createCrewResult = runCatching {
            // If createCrew throws, the invitations are skipped and the outer result becomes a
            // failure, which leads to Error below.
            val crew = crewService.createCrew(createCrewData)
            currentState.selectedUserIds.forEach { userId ->
                runCatching { crewService.sendCrewInvitation(userId) }
            }

            crew
        }

        // The event is tracked only on success, before the Created state carrying the new crew is
        // emitted.
        createCrewResult.onSuccess { crew ->
            singularTracker.trackSingularEvent(SingularEvent.CreatedCrew)
            emit(
                currentState.copy(
                    crewActionState = CreateCrewState.Created(crew)
                )
            )
        }

        createCrewResult.onFailure {
            emit(
                currentState.copy(
                    crewActionState = CreateCrewState.Error
                )
            )
        }
    }

    // Sends one invitation per selected id, then reports Invited; with nothing selected it reports
    // Invited without sending anything.
    private fun doInviteUsers(): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow

        currentState.selectedUserIds.forEach { userId ->
            crewService.sendCrewInvitation(userId)
        }

        emit(
            currentState.copy(
                crewActionState = CreateCrewState.Invited
            )
        )
    }

    // Toggles the id in the selection set, then recomputes isSelected for every user row, so a
    // user listed under both Recents and Search results is marked in both places.
    private fun doSelectUser(user: InviteCrewMemberDisplayItem.UserItem): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow

        val userId = user.userStatus.user.id.value
        if (currentState.selectedUserIds.contains(userId)) {
            // The set is changed in place, and the copy emitted below refers to this same set
            // instance.
            currentState.selectedUserIds.remove(userId)
        } else {
            currentState.selectedUserIds.add(userId)
        }

        // For example, with {"a"} selected and user "a" tapped, the set becomes empty and every
        // row for "a" gets isSelected = false; headers and dividers pass through unchanged.
        val updatedDisplayItems = currentState.displayItems.map { itemInList ->
            if (itemInList is InviteCrewMemberDisplayItem.UserItem) {
                itemInList.copy(
                    isSelected = currentState.selectedUserIds.contains(itemInList.userStatus.user.id.value)
                )
            } else {
                itemInList
            }
        }

        emit(
            currentState.copy(
                displayItems = updatedDisplayItems
            )
        )
    }

    // Always asks for page 0, passing null when there is no query; if the search throws, nothing
    // is emitted and the previous rows stay.
    private fun doSearch(query: Query?): Flow<State> = flow {
        val currentState = state as? State.Loaded ?: return@flow

        val searchResult = runCatching {
            val result = searchService.searchUsers(query?.value, page = 0)
            // Current selections are reapplied to the new rows, so selected users stay marked
            // after a new search.
            constructDisplayItems(result, currentState.selectedUserIds)
        }

        searchResult.onSuccess { displayItems ->
            emit(
                currentState.copy(
                    displayItems = displayItems
                )
            )
        }
    }

    // Loads page 0 with a null query and starts with an empty selection; if the search throws,
    // nothing is emitted and the state is left unchanged.
    private fun doInit(data: CreateCrewData?): Flow<State> = flow {
        val initResult = runCatching {
            val result = searchService.searchUsers(null, page = 0)
            constructDisplayItems(result, emptySet())
        }

        initResult.onSuccess { displayItems ->
            emit(
                State.Loaded(
                    displayItems = displayItems,
                    selectedUserIds = mutableSetOf(),
                    mode = if (data != null) Mode.CreateCrew else Mode.InviteToCrew,
                    createCrewData = data,
                    crewActionState = null,
                )
            )
        }
    }

    // Puts Recents rows before Search results rows, and each header is added only when its list is
    // non-empty; two recent users and no search results give [Header(Recents), UserItem,
    // UserItem], and two empty lists give an empty list.
    private fun constructDisplayItems(result: UserSearchResult, selectedUserIds: Set<String>): List<InviteCrewMemberDisplayItem> {
        return buildList {
            if (result.recent.isNotEmpty()) {
                add(InviteCrewMemberDisplayItem.Header(Strings.Recents))
                result.recent.forEach { userStatus ->
                    add(
                        InviteCrewMemberDisplayItem.UserItem(
                            userStatus = userStatus,
                            isSelected = selectedUserIds.contains(userStatus.user.id.value)
                        )
                    )
                }
            }

            if (result.searchResult.isNotEmpty()) {
                add(InviteCrewMemberDisplayItem.Header(Strings.SearchResults))

                result.searchResult.forEach { userStatus ->
                    add(
                        InviteCrewMemberDisplayItem.UserItem(
                            userStatus = userStatus,
                            isSelected = selectedUserIds.contains(userStatus.user.id.value)
                        )
                    )
                }
            }
        }
    }

    // Invited is set only by doInviteUsers; the other three are set only by doCreateCrew.
    sealed class CreateCrewState {
        data class Created(val crew: Crew): CreateCrewState()
        object Error: CreateCrewState()
        object CannotAfford: CreateCrewState()
        object Invited: CreateCrewState()
    }

    sealed class Input {
        data class Init(val createCrewData: CreateCrewData?): Input()
        data class Search(val query: Query?): Input()
        data class SelectUser(val user: InviteCrewMemberDisplayItem.UserItem): Input()
        object CreateCrew: Input()
        object InviteUsers: Input()
        object ClearActionState: Input()
    }

    sealed class State {
        object Idle: State()
        data class Loaded(
            val displayItems: List<InviteCrewMemberDisplayItem>,
            val selectedUserIds: MutableSet<String>,
            val mode: Mode,
            val createCrewData: CreateCrewData?,
            val crewActionState: CreateCrewState?,
        ): State()
    }

    enum class Mode {
        CreateCrew,
        InviteToCrew,
    }
}
