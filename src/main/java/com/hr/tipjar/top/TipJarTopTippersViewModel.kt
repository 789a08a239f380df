/*
 * Turns external updates and refresh and loadMore calls into Input values, which handleInput maps
 * to flows of State. Init and Refresh clear the shared source, flag refreshing, fetch one page and
 * publish every fetched tipper ranked from 1. LoadMore fetches another page and republishes the
 * whole list. An empty result becomes one Empty row.
 */
package com.hr.tipjar.top

import com.hr.models.TipJarTopTipper
import com.hr.tipjar.TipJarUpdate
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class TipJarTopTippersViewModel(
    private val topTippersSource: TipJarTopTippersSource,
    updatesFlow: Flow<TipJarUpdate>
) : Mvi<TipJarTopTippersViewModel.Input, TipJarTopTippersViewModel.State>(TipJarTopTippersViewModel.State()) {

    init {
        launch {
            // Each outside update goes through input, the same path as the UI calls.
            updatesFlow.collect {
                when (it) {
                    is TipJarUpdate.Init -> input(Input.Init)
                    TipJarUpdate.Refresh -> input(Input.Refresh)
                }
            }
        }
    }

    fun refresh(): Boolean {
        return input(Input.Refresh)
    }

    fun loadMore(): Boolean {
        return input(Input.LoadMore)
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doInit()
            Input.Refresh -> doRefresh()
            Input.LoadMore -> doLoadMore()
        }
    }

    private fun doInit(): Flow<State> = flow {
        topTippersSource.clear()
        // This first emission keeps the old items and only flags refreshing; the next one replaces
        // the items and clears the flag.
        emit(state.copy(isRefreshing = true))

        val tipperEntities = loadNextPageAndGetAllItems()
        val items = if (tipperEntities.isEmpty()) listOf(TipJarTopTipperDisplayItem.Empty)
        else toItems(tipperEntities)

        emit(state.copy(items, isRefreshing = false))
    }

    private fun doRefresh(): Flow<State> = flow {
        topTippersSource.clear()
        emitAll(doInit())
    }

    private fun doLoadMore(): Flow<State> = flow {
        // With no further page the flow ends without emitting, so State stays unchanged.
        if (topTippersSource.isNextPageAvailable().not()) return@flow

        val tipperEntities = loadNextPageAndGetAllItems()
        val items = if (tipperEntities.isEmpty()) listOf(TipJarTopTipperDisplayItem.Empty)
        else toItems(tipperEntities)

        // items holds every fetched tipper, not just the new page, so the list is replaced rather
        // than appended, and isRefreshing keeps its value.
        emit(state.copy(items))
    }

    private suspend fun loadNextPageAndGetAllItems(): List<TipJarTopTipper> {
        // A failed fetch is ignored; whatever was fetched so far is returned
        runCatching { topTippersSource.fetchNextPage() }
            .onFailure { if (it is CancellationException) throw it }
        return topTippersSource.getFetchedItems()
    }

    private fun toItems(
        tippers: List<TipJarTopTipper>
    ): List<TipJarTopTipperDisplayItem> {
        // Places are 1-based positions, so three tippers get places 1, 2 and 3.
        return tippers.mapIndexed { index, tipper ->
            TipJarTopTipperDisplayItem.TipJarTopTipperItem(place = index + 1, tipper = tipper)
        }
    }

    sealed class Input {
        object Init : Input()
        object Refresh : Input()
        object LoadMore : Input()
    }

    data class State(
        val items: List<TipJarTopTipperDisplayItem> = emptyList(),
        val isRefreshing: Boolean = false
    )
}
