/*
 * Drives a paged screen of spin records for one grab, turning the service's records into a list of
 * date headers and record rows. Callers send intents through initialize, refresh and loadMore;
 * handleInput routes each to a flow that emits a Loading state and then a Loaded or Error state.
 * Initialize stores the grabId that the other two reuse. The set of day headers already shown is
 * kept in State, so each later page only adds headers for new days, and the id of the last record
 * is the cursor for the next page.
 */
package com.hr.userGrab.history

import com.hr.log.DebugLogger
import com.hr.models.UserGrabSpinRecord
import com.hr.userGrab.UserGrabService
import com.dorlaren.mvi.Mvi
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserGrabHistoryViewModel(
    private val userGrabService: UserGrabService,
    private val logger: DebugLogger
) : Mvi<UserGrabHistoryViewModel.Input, UserGrabHistoryViewModel.State>(State()) {

    /**
     * The screen state; the list is rebuilt on initialize and refresh, and extended on load more.
     */
    data class State(
        val history: List<UserGrabHistoryDisplayItem> = emptyList(),
        val dateHeaders: Set<DateHeaderData> = emptySet(),
        val loadingState: LoadingState = LoadingState.Idle,
        val fetchedEnd: Boolean = false,
        val grabId: String = ""
    ) {
        // Id of the last loaded spin, used as the paging cursor for loadMore
        val lastSpinId = history.filterIsInstance<UserGrabHistoryDisplayItem.HistoryItem>()
            .lastOrNull()?.history?.id

        enum class LoadingState {
            Idle,
            Loading,
            Loaded,
            Error
        }
    }

    /**
     * Equality by calendar day only: two spins at 09:00 and 21:00 on the same day give equal
     * values, so they share one header.
     */
    data class DateHeaderData(
        private val day: Int,
        private val month: Int,
        private val year: Int
    ) {
        companion object {
            /**
             * Uses the default time zone of Calendar.getInstance(), and MONTH is zero-based, so a
             * January spin gives month 0.
             */
            fun fromTimestamp(timestamp: Long): DateHeaderData {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis  = timestamp

                return DateHeaderData(
                    day = calendar[Calendar.DAY_OF_MONTH],
                    month = calendar[Calendar.MONTH],
                    year = calendar[Calendar.YEAR]
                )
            }
        }
    }

    sealed class Input {
        data class Initialize(val grabId: String) : Input()
        object Refresh : Input()
        object LoadMore : Input()
    }

    fun initialize(grabId: String) = input(Input.Initialize(grabId))

    fun loadMore() = input(Input.LoadMore)

    fun refresh() = input(Input.Refresh)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Initialize -> handleInitialize(input.grabId)
        is Input.Refresh -> doRefresh()
        is Input.LoadMore -> doLoadMore()
    }

    /**
     * Clears dateHeaders before the fetch so that toDisplayItems builds every header again for the
     * new list instead of skipping days from an earlier grab.
     */
    private fun handleInitialize(grabId: String) = flow {
        emit(updateState {
            it.copy(
                dateHeaders = emptySet(),
                loadingState = State.LoadingState.Loading,
                grabId = grabId
            )
        })

        // updateState returns the new State, which onSuccess emits; any exception from the service
        // or the mapping leads to an Error state instead.
        runCatching {
            val history = userGrabService.getGrabHistory(grabId)
            val items = history.toDisplayItems(state.dateHeaders)

            updateState {
                it.copy(
                    history = items.first,
                    dateHeaders = items.second,
                    loadingState = State.LoadingState.Loaded,
                    fetchedEnd = history.isEmpty()
                )
            }
        }.onSuccess {
            emit(it)
        }.onFailure {
            emit(updateState {
                it.copy(loadingState = State.LoadingState.Error)
            })
            it.printStackTrace()
        }
    }

    private fun doRefresh() = flow {
        // Stops without emitting anything until a non-empty grabId has been set by Initialize.
        val grabId = state.grabId.takeIf { it.isNotEmpty() }
            ?: return@flow

        emit(updateState {
            it.copy(
                dateHeaders = emptySet(),
                loadingState = State.LoadingState.Loading,
                fetchedEnd = false
            )
        })

        runCatching {
            val history = userGrabService.getGrabHistory(grabId)
            val items = history.toDisplayItems(state.dateHeaders)

            updateState {
                it.copy(
                    history = items.first,
                    dateHeaders = items.second,
                    loadingState = State.LoadingState.Loaded,
                    fetchedEnd = history.isEmpty()
                )
            }
        }.onSuccess {
            emit(it)
        }.onFailure {
            emit(updateState {
                it.copy(loadingState = State.LoadingState.Error)
            })
            it.printStackTrace()
        }
    }

    /**
     * Walks the records in their given order and puts a HeaderItem before the first record of each
     * day not already in dates. For example, records on days A, A, B with an empty set give
     * [Header A, A1, A2, Header B, B1] and return {A, B}.
     */
    private fun List<UserGrabSpinRecord>.toDisplayItems(
        dates: Set<DateHeaderData>
    ): Pair<List<UserGrabHistoryDisplayItem>, Set<DateHeaderData>> {
        val history = mutableListOf<UserGrabHistoryDisplayItem>()
        val dateHeaders = dates.toMutableSet()

        for (item in this) {
            val headerData = DateHeaderData.fromTimestamp(item.spunAt)
            if (!dateHeaders.contains(headerData)) {
                history += UserGrabHistoryDisplayItem.HeaderItem(item.spunAt)
                dateHeaders += headerData
            }
            history += UserGrabHistoryDisplayItem.HistoryItem(item)
        }

        return Pair(history, dateHeaders)
    }

    private fun doLoadMore() = flow {
        // Skips the request while a load is running, after a page came back empty, or when there
        // is no record yet to use as a cursor.
        if (state.loadingState == State.LoadingState.Loading || state.fetchedEnd || state.lastSpinId == null) return@flow

        emit(updateState {
            it.copy(loadingState = State.LoadingState.Loading)
        })

        runCatching {
            // Asks for the page after the last loaded record by passing that record's id value.
            val history = userGrabService.getGrabHistory(state.grabId, state.lastSpinId?.value)
            val items = history.toDisplayItems(state.dateHeaders)

            // Appends the new page to the current list; because the known headers were passed in,
            // a page that continues the last day adds no second header for it.
            updateState {
                it.copy(
                    history = state.history + items.first,
                    dateHeaders = items.second,
                    loadingState = State.LoadingState.Loaded,
                    fetchedEnd = history.isEmpty()
                )
            }
        }.onSuccess {
            emit(it)
        }.onFailure {
            emit(updateState { it.copy(loadingState = State.LoadingState.Error) })
        }
    }
}
