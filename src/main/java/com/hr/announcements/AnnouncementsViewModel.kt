/*
 * Loads announcements as soon as the view model is built: init feeds Input.Init into the Mvi
 * pipeline, and handleInput turns it into a flow that emits one Loaded state.
 */
package com.hr.announcements

import com.hr.models.announcements.Announcement
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AnnouncementsViewModel(
    private val service: AnnouncementsService
) : Mvi<AnnouncementsViewModel.Input, AnnouncementsViewModel.State>(
    initialState = State.Idle
) {

    sealed class State {
        object Idle: State()
        data class Loaded(val announcements: List<Announcement>): State()
    }

    sealed class Input {
        object Init: Input()
    }

    /**
     * Runs at construction, so the service is called with no outside trigger, and state stays Idle
     * until it returns.
     */
    init {
        input(Input.Init)
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doInit()
        }
    }

    private fun doInit(): Flow<State> = flow {
        // If this throws, the flow emits no Loaded state.
        val announcements = service.getAnnouncements()
        emit(State.Loaded(announcements))
    }

}
