/*
 * Drives an expandable search bar as a two-mode state machine, where each public call becomes an
 * Input that handleInput turns into a Flow of new states. Both modes carry the text being edited
 * (query) and the last submitted query (submittedQuery). Setting a query emits the edited state,
 * then schedules a delayed SubmitQuery under JOB_SUBMIT. Submitting copies query into
 * submittedQuery.
 */
package com.hr.search

import com.hr.models.Query
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class ExpandableSearchViewModel : Mvi<ExpandableSearchViewModel.Input, ExpandableSearchViewModel.State>(State.Collapsed()) {
    sealed class State {
        abstract val submittedQuery : Query?
        data class Collapsed(val query: Query = Query.empty, override val submittedQuery : Query? = null) : State()
        data class Expanded(val query: Query = Query.empty, override val submittedQuery : Query? = null) : State()
    }

    sealed class Input {
        object ExpandSearch : Input()
        object CollapseSearch : Input()
        object SubmitQuery : Input()
        data class SetQuery(val query: Query) : Input()
        object ClearQuery : Input()
    }

    fun expandSearch() = input(Input.ExpandSearch)
    fun collapseSearch() = input(Input.CollapseSearch)
    fun clearQuery() = input(Input.ClearQuery)
    fun setQuery(query: Query) = input(Input.SetQuery(query))

    override fun handleInput(input: Input): Flow<State> = when (input) {
        Input.ExpandSearch -> doExpandSearch()
        Input.CollapseSearch -> doCollapseSearch()
        is Input.SetQuery -> doSetQuery(input.query)
        is Input.ClearQuery -> doClearQuery()
        Input.SubmitQuery -> doSubmitQuery()
    }

    private fun doExpandSearch() = flow {
        if (state is State.Collapsed) {
            // Reopening fills the edit field with the last submitted query, or with Query.empty if
            // nothing was submitted yet.
            emit(State.Expanded(state.submittedQuery ?: Query.empty, state.submittedQuery))
        }
    }

    private fun doCollapseSearch() = flow {
        if (state is State.Expanded) {
            // Collapsing resets query to its default but carries submittedQuery over.
            emit(State.Collapsed(submittedQuery = state.submittedQuery))
        }
    }
    
    private fun doSetQuery(query: Query) = flow {
        // While collapsed, nothing is emitted and no submit is scheduled.
        val expanded = state as? State.Expanded ?: return@flow
        emit(expanded.copy(query = query))
        // Each call restarts the 300 ms timer, so typing "a" then "ab" within 300 ms submits only
        // "ab".
        autoSubmitQuery()
    }
    
    /**
     * Clearing resets both query and submittedQuery to their defaults but keeps the current mode.
     */
    private fun doClearQuery() = flowOf(when (state) {
        is State.Collapsed -> State.Collapsed()
        is State.Expanded -> State.Expanded()
    })

    private fun doSubmitQuery() = flow {
        val expanded = state as? State.Expanded ?: return@flow
        // Drops any still-pending delayed submit under the same key before recording the query as
        // submitted.
        cancelUnique(JOB_SUBMIT)
        emit(expanded.copy(submittedQuery = expanded.query))
    }

    // Submits the query after a short pause; a newer call replaces the pending one
    private fun autoSubmitQuery() {
        launchUnique(JOB_SUBMIT) {
            delay(300)
            input(Input.SubmitQuery)
        }
    }

    companion object {
        /**
         * The same key is used by launchUnique and cancelUnique, so both act on one pending submit
         * job.
         */
        private const val JOB_SUBMIT = "JOB_SUBMIT"
    }
}
