package com.dorlaren.mvi

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A list loaded page by page. [getRequest] builds the request for a refresh or the next page,
 * [getItems] fetches that page and [pageToItems] turns it into list items; a page is the last one
 * when [isLastPage] says so (by default, when it brings no items).
 */
abstract class MviPaging<REQUEST, PAGE, ITEM> :
    Mvi<MviPaging.Input<ITEM>, MviPaging.State<ITEM>>(State.Refreshing(emptyList())) {

    enum class RequestType { REFRESH, NEXT_PAGE }

    sealed class State<ITEM> {
        abstract val items: List<ITEM>

        data class Refreshing<ITEM>(override val items: List<ITEM>) : State<ITEM>()
        data class Loaded<ITEM>(override val items: List<ITEM>) : State<ITEM>()
        data class LoadingNextPage<ITEM>(override val items: List<ITEM>) : State<ITEM>()
        data class LoadedNextPage<ITEM>(override val items: List<ITEM>) : State<ITEM>()
        data class LoadedLastPage<ITEM>(override val items: List<ITEM>) : State<ITEM>()
        data class FailedNextPage<ITEM>(override val items: List<ITEM>, val cause: Throwable) : State<ITEM>()
        data class Failed<ITEM>(val cause: Throwable) : State<ITEM>() {
            override val items: List<ITEM> get() = emptyList()
        }
        class Empty<ITEM> : State<ITEM>() {
            override val items: List<ITEM> get() = emptyList()
            override fun equals(other: Any?) = other is Empty<*>
            override fun hashCode() = 0
        }
    }

    /** A change to the loaded items that does not come from the server. */
    sealed class ItemsEdit<ITEM> {
        class Add<ITEM>(val index: Int, val items: List<ITEM>) : ItemsEdit<ITEM>()
        class Remove<ITEM>(val predicate: (ITEM) -> Boolean) : ItemsEdit<ITEM>()
    }

    sealed class Input<ITEM> {
        class Load<ITEM>(val type: RequestType) : Input<ITEM>()
        class Edit<ITEM>(val edits: List<ItemsEdit<ITEM>>) : Input<ITEM>()
    }

    protected abstract suspend fun getRequest(type: RequestType): REQUEST

    protected abstract suspend fun getItems(request: REQUEST): PAGE

    protected abstract suspend fun pageToItems(request: REQUEST, page: PAGE): List<ITEM>

    protected open fun isLastPage(request: REQUEST, page: PAGE, loadedItems: List<ITEM>): Boolean =
        loadedItems.isEmpty()

    fun refresh() = input(Input.Load(RequestType.REFRESH))

    fun loadNextPage() = input(Input.Load(RequestType.NEXT_PAGE))

    fun edit(vararg edits: ItemsEdit<ITEM>) = input(Input.Edit(edits.toList()))

    override fun handleInput(input: Input<ITEM>): Flow<State<ITEM>> = when (input) {
        is Input.Load -> load(input.type)
        is Input.Edit -> flow { emit(state.withItems(input.edits.fold(state.items, ::applyEdit))) }
    }

    private fun load(type: RequestType): Flow<State<ITEM>> = flow {
        val before = state
        val refresh = type == RequestType.REFRESH
        // A next page is asked for only after a page that was not the last one, or after its
        // own failure.
        if (!refresh && before !is State.Loaded && before !is State.LoadedNextPage && before !is State.FailedNextPage) {
            return@flow
        }
        val kept = if (refresh) emptyList() else before.items
        emit(if (refresh) State.Refreshing(before.items) else State.LoadingNextPage(kept))
        val result = try {
            val request = getRequest(type)
            val page = getItems(request)
            val pageItems = pageToItems(request, page)
            Result.success(pageItems to isLastPage(request, page, pageItems))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.fold(
            onSuccess = { (pageItems, last) ->
                val items = kept + pageItems
                emit(
                    when {
                        items.isEmpty() -> State.Empty()
                        last -> State.LoadedLastPage(items)
                        refresh -> State.Loaded(items)
                        else -> State.LoadedNextPage(items)
                    }
                )
            },
            onFailure = { emit(if (refresh) State.Failed(it) else State.FailedNextPage(kept, it)) },
        )
    }

    private fun applyEdit(items: List<ITEM>, edit: ItemsEdit<ITEM>): List<ITEM> = when (edit) {
        is ItemsEdit.Add -> items.toMutableList().apply { addAll(edit.index, edit.items) }
        is ItemsEdit.Remove -> items.filterNot(edit.predicate)
    }

    private fun State<ITEM>.withItems(items: List<ITEM>): State<ITEM> = when (this) {
        is State.Refreshing -> State.Refreshing(items)
        is State.LoadingNextPage -> State.LoadingNextPage(items)
        is State.LoadedNextPage -> State.LoadedNextPage(items)
        is State.LoadedLastPage -> State.LoadedLastPage(items)
        is State.FailedNextPage -> State.FailedNextPage(items, cause)
        is State.Loaded, is State.Failed, is State.Empty -> if (items.isEmpty()) State.Empty() else State.Loaded(items)
    }
}
