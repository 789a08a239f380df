package com.hr

import com.dorlaren.mvi.Mvi
import com.dorlaren.mvi.MviPaging
import com.dorlaren.mvi.MviPaging.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * One list made of several pagings, one after another: a paging's items show once every paging
 * before it has loaded its last page. [map] turns each shown paging's items into list items, with
 * its header; the list's state takes its kind from the last paging shown.
 */
abstract class MviConcatPaging<ITEM>(private vararg val pagings: MviPaging<*, *, *>) :
    Mvi<MviConcatPaging.Input<ITEM>, State<ITEM>>(State.Refreshing(emptyList())) {

    sealed class Input<ITEM> {
        class Combined<ITEM>(val states: List<State<*>>) : Input<ITEM>()
    }

    init {
        launch {
            combine(pagings.map { it.states }) { it.toList() }.collect { input(Input.Combined(it)) }
        }
    }

    protected abstract suspend fun map(paging: MviPaging<*, *, *>, list: List<Any?>, hasHeader: Boolean): List<ITEM>

    /** Refreshes every paging. */
    fun refresh() = pagings.forEach { it.refresh() }

    /** Asks the first paging that has more to load for its next page. */
    fun loadNextPage() = pagings.firstOrNull { !it.state.isFinished() }?.loadNextPage()

    /**
     * Replaces the shown items at once, keeping the list's state: callers make [items] from the
     * current state, so a queued update would undo a load that lands before it.
     */
    fun update(items: List<ITEM>) = setState(state.withItems(items))

    override fun handleInput(input: Input<ITEM>): Flow<State<ITEM>> = when (input) {
        is Input.Combined -> flow {
            val shown = input.states.indices.takeWhile { i -> i == 0 || input.states[i - 1].isFinished() }
            val items = shown.flatMap { i -> map(pagings[i], input.states[i].items, true) }
            val last = input.states[shown.last()]
            emit(if (input.states.first() is State.Refreshing) State.Refreshing(items) else last.withItems(items))
        }
    }

    private fun State<*>.isFinished() = this is State.LoadedLastPage || this is State.Empty || this is State.Failed

    private fun State<*>.withItems(items: List<ITEM>): State<ITEM> = when (this) {
        is State.Refreshing -> State.Refreshing(items)
        is State.LoadingNextPage -> State.LoadingNextPage(items)
        is State.LoadedNextPage -> State.LoadedNextPage(items)
        is State.LoadedLastPage -> State.LoadedLastPage(items)
        is State.FailedNextPage -> State.FailedNextPage(items, cause)
        is State.Failed -> if (items.isEmpty()) State.Failed(cause) else State.Loaded(items)
        is State.Loaded, is State.Empty -> if (items.isEmpty()) State.Empty() else State.Loaded(items)
    }
}
