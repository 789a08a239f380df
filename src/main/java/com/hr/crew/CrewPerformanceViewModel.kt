/*
 * Fetches a crew's event results and exposes them as screen state. init wraps the crew id in an
 * Init input. handleInput routes that input to doInit, whose flow calls CrewService and then emits
 * Loaded with the list.
 */
package com.hr.crew

import com.hr.models.crew.CrewEventResult
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CrewPerformanceViewModel (
    private val crewService: CrewService
) : Mvi<CrewPerformanceViewModel.Input, CrewPerformanceViewModel.State>(CrewPerformanceViewModel.State.Idle) {

    fun init(crewId: String) = input(Input.Init(crewId))

    sealed class Input {
        data class Init(val crewId: String) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(val performance: List<CrewEventResult>) : State()
    }

    /**
     * The when is exhaustive over the sealed Input, so any new Input subtype needs its own branch
     * here.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> doInit(input.crewId)
    }

    private fun doInit(crewId: String): Flow<State> = flow {
        val list = crewService.getCrewEventResults(crewId)
        // Each Init emits one state, and only after the suspending fetch returns.
        emit(State.Loaded(list))
    }
}
