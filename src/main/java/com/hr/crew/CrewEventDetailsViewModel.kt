package com.hr.crew

import com.hr.models.crew.Crew
import com.hr.models.crew.CrewEventDetails
import com.hr.models.crew.CrewEventResult
import com.hr.models.crew.CrewUserEventTickets
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CrewEventDetailsViewModel(
    private val crewService: CrewService
) : Mvi<CrewEventDetailsViewModel.Input, CrewEventDetailsViewModel.State>(State.Idle) {

    sealed class State {
        object Idle : State()
        data class Loaded(
            val crew: Crew,
            val result: CrewEventResult,
            val details: CrewEventDetails,
            val userTickets: List<CrewUserEventTickets>,
            val hasMore: Boolean
        ) : State()
    }

    sealed class Input {
        data class Init(val crew: Crew, val result: CrewEventResult) : Input()
        object LoadMore : Input()
    }

    fun init(crew: Crew, result: CrewEventResult) = input(Input.Init(crew, result))
    fun loadMore() = input(Input.LoadMore)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.crew, input.result)
        Input.LoadMore -> doLoadMore()
    }

    private fun doLoadMore(): Flow<State> = flow {
        // Paging needs loaded data; while Idle this input emits nothing.
        val currentState = state as? State.Loaded ?: return@flow
        try {
            // Paging is keyed by the last loaded user's id; with no users yet it passes an empty id,
            // as the first request does.
            val details = crewService.getCrewEventDetails(
                crewId = currentState.crew.id.value,
                eventId = currentState.result.eventId,
                themeIx = currentState.result.themeIx,
                lastUserId = currentState.userTickets.lastOrNull()?.user?.id?.value ?: ""
            )
            // Members and tickets are paired by position, and ranks continue after the
            // already loaded members, e.g. the second member of this response follows them by 2.
            val userTickets = details.members.mapIndexed { ix, user ->
                CrewUserEventTickets(currentState.userTickets.size + ix + 1, user, details.tickets[ix].toLong())
            }
            val newState = currentState.copy(
                userTickets = currentState.userTickets + userTickets,
                hasMore = details.members.isNotEmpty()
            )
            emit(newState)
        } catch (t: Throwable) {
            // Failures are ignored; the current state is kept
        }
    }

    /**
     * Always fetches from the beginning and replaces the whole state, whatever was loaded before.
     */
    private fun doInit(crew: Crew, result: CrewEventResult): Flow<State> = flow {
        try {
            val details = crewService.getCrewEventDetails(
                crewId = crew.id.value,
                eventId = result.eventId,
                themeIx = result.themeIx,
                lastUserId = ""
            )
            val userTickets = details.members.mapIndexed { ix, user ->
                CrewUserEventTickets(ix + 1, user, details.tickets[ix].toLong())
            }
            // hasMore starts true whenever the first page had at least one member.
            val newState = State.Loaded(crew, result, details, userTickets, details.members.isNotEmpty())
            emit(newState)
        } catch (t: Throwable) {
            // Failures are ignored; the current state is kept
        }
    }

}
