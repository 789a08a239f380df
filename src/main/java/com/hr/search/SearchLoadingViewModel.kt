/*
 * Turns each newly submitted query from a SearchViewModel into a load by the subclass's getData,
 * publishing Loading, Loaded or Failed states. The init collector feeds SetQuery inputs,
 * handleInput maps inputs to states, and search runs getData in a job whose outcome returns as
 * another input.
 */
package com.hr.search

import com.hr.models.Query
import com.dorlaren.mvi.Mvi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

abstract class SearchLoadingViewModel<T>(
    private val searchViewModel: SearchViewModel,
    private val empty: T
) : Mvi<SearchLoadingViewModel.Input, SearchLoadingViewModel.State<T>>(
    State.Loading(empty)
) {

    init {
        // Start a new search whenever the submitted query changes.
        launch {
            // distinctUntilChanged stops repeated equal queries and unrelated state changes from
            // starting a search; a null query is still passed on.
            searchViewModel.states
                .map { state -> state.submittedQuery }
                .distinctUntilChanged()
                .collect { query -> input(Input.SetQuery(query)) }
        }
    }

    override fun handleInput(input: Input): Flow<State<T>> = when (input) {
        is Input.SetQuery -> flow {
            // Loading keeps the current data, which starts as empty, so older results stay visible
            // while new ones load.
            emit(State.Loading(state.data))
            search(input.query)
        }
        is Input.SetLoaded<*> -> flowOf(State.Loaded(input.data as T))
        is Input.Fail -> flowOf(State.Failed(state.data, input.error))
    }

    private fun search(query: Query?): Job = launchUnique("JOB_SEARCH") {
        runCatching {
            getData(query)
        }.onSuccess { data ->
            input(Input.SetLoaded(data))
        }.onFailure { error ->
            if (error !is CancellationException) {
                input(Input.Fail(error))
            }
        }
    }

    protected abstract suspend fun getData(query: Query?): T

    sealed class Input {
        data class SetQuery(val query: Query?) : Input()
        data class SetLoaded<T>(val data: T) : Input()
        data class Fail(val error: Throwable) : Input()
    }

    sealed class State<T> {
        /**
         * Every state carries data, so Failed and Loading keep the last results.
         */
        abstract val data: T
        data class Loading<T>(override val data: T) : State<T>()
        data class Loaded<T>(override val data: T) : State<T>()
        data class Failed<T>(override val data: T, val error: Throwable) : State<T>()
    }
}
