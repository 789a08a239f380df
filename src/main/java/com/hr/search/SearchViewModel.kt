/*
 * Drives a search bar as a small state machine in which each Input is turned by handleInput into a
 * flow of new States. Setting a query emits an updated Searching state and then starts a delayed
 * submit job under the key JOB_SUBMIT. When that job fires, it feeds SubmitQuery back in, which
 * copies the typed query into submittedQuery.
 */
package com.hr.search

import com.hr.models.Query
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SearchViewModel : Mvi<SearchViewModel.Input, SearchViewModel.State>(State.NotSearching) {

    sealed class Input {
        object ExpandSearch : Input()
        object CollapseSearch : Input()
        data class SetQuery(val query: Query) : Input()
        object SubmitQuery : Input()
    }

    sealed class State {
        /**
         * NotSearching always reports null here, while Searching keeps its last submitted query
         * separately from the text being typed.
         */
        abstract val submittedQuery: Query?

        object NotSearching : State() {
            override val submittedQuery: Query?
                get() = null
        }

        data class Searching(
            val query: Query = Query.empty,
            override val submittedQuery: Query? = null
        ) : State()
    }

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.ExpandSearch -> doExpandSearch()
        is Input.CollapseSearch -> flowOf(State.NotSearching)
        is Input.SetQuery -> doSetQuery(input.query)
        is Input.SubmitQuery -> doSubmitQuery()
    }

    fun expandSearch() = input(Input.ExpandSearch)
    fun collapseSearch() = input(Input.CollapseSearch)
    fun setQuery(query: Query) = input(Input.SetQuery(query))

    private fun doExpandSearch(): Flow<State> = flow {
        val state: State = state

        // Expanding an already open search emits nothing, so the current query is kept.
        if (state is State.NotSearching)
            emit(State.Searching())
    }

    private fun doSetQuery(query: Query): Flow<State> = flow {
        val state: State = state
        // A query set while collapsed also opens the search, starting from a fresh Searching
        // state.
        val newState = (state as? State.Searching ?: State.Searching()).copy(query = query)
        emit(newState)

        autoSubmitQuery()
    }

    private fun doSubmitQuery(): Flow<State> = flow {
        val state: State = state

        // A submit that arrives after the search was collapsed is ignored.
        if (state !is State.Searching) return@flow

        cancelUnique("JOB_SUBMIT")

        // For example, query "ab" becomes submittedQuery "ab", and query stays "ab".
        val newState = state.copy(submittedQuery = state.query)
        emit(newState)
    }

    // Debounces query changes: submits the query after a short pause in typing
    private fun autoSubmitQuery() {
        launchUnique("JOB_SUBMIT") {
            delay(300L)
            input(Input.SubmitQuery)
        }
    }
}
