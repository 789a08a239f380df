/*
 * Turns tip-jar updates and user actions into a stream of screen states for a paged list of recent
 * tips. External updates and the public methods all go through input(), and handleInput maps each
 * Input to a flow of copies of the current State. Pages build up inside tipsSource, and every load
 * rebuilds the whole item list from all tips fetched so far, grouped under date headers with an
 * optional hint on top. A long click opens a moderation dialog for admins and a reporting dialog
 * for everyone else, and a successful delete reruns a full refresh.
 */
package com.hr.tipjar.recent

import com.hr.tipjar.recent.TipJarRecentTipsViewModel.Input
import com.hr.tipjar.recent.TipJarRecentTipsViewModel.State
import com.hr.localUser.LocalUserService
import com.hr.models.Privilege
import com.hr.models.TipJarRecentTip
import com.hr.room.CurrentRoomSource
import com.hr.tipjar.TipJarService
import com.hr.tipjar.TipJarUpdate
import com.dorlaren.mvi.Mvi
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class TipJarRecentTipsViewModel(
    private val tipJarService: TipJarService,
    private val tipsSource: TipJarRecentTipsSource,
    private val localUserService: LocalUserService,
    private val updatesFlow: Flow<TipJarUpdate>,
    private val currentRoomSource: CurrentRoomSource
) : Mvi<Input, State>(
    initialState = State()
) {

    init {
        // Only Init and Refresh updates become inputs; any other update type is dropped.
        launch {
            updatesFlow.collect {
                when (it) {
                    is TipJarUpdate.Init -> input(Input.Init(it.isLocalUserOwner))
                    TipJarUpdate.Refresh -> input(Input.Refresh)
                    else -> Unit
                }
            }
        }
    }

    fun refresh() = input(Input.Refresh)

    fun loadMore() = input(Input.LoadMore)

    fun longClickOnMessage(tip: TipJarRecentTip) =
        input(Input.LongClickOnMessage(tip))

    fun delete(tip: TipJarRecentTip) = input(Input.Delete(tip))

    fun clearConfirmationDialog() = input(Input.ClearConfirmationDialog)

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.Init ->
                doInit(input.isLocalUserOwner)

            Input.Refresh ->
                doRefresh()

            Input.LoadMore ->
                doLoadMore()

            is Input.LongClickOnMessage ->
                handleLongClickOnMessage(input.tip)

            is Input.Delete ->
                doDelete(input.tip)

            Input.ClearConfirmationDialog ->
                flowOf(state.copy(confirmationDialog = null))
        }

    /**
     * Clearing the source first restarts paging from the first page. The hint is turned on only
     * for non-owners, and later list builds read that flag back from state.
     */
    private fun doInit(isLocalUserOwner: Boolean): Flow<State> = flow {
        tipsSource.clear()
        emit(
            state.copy(
                isRefreshing = true,
                isLocalUserOwner = isLocalUserOwner,
                isHintVisible = !isLocalUserOwner
            )
        )
        val allTips = loadNextPageAndGetAllTips()
        // When nothing was fetched, the list is a single Empty item with no hint, so the screen
        // shows a placeholder instead of a blank list.
        val items = allTips
            .takeIf { it.isEmpty() }
            ?.let { listOf(TipJarRecentTipItem.Empty) }
            ?: allTips.toItems()
        emit(state.copy(items = items, isRefreshing = false))
    }

    /**
     * Same as init but keeps the owner and hint flags already in state.
     */
    private fun doRefresh(): Flow<State> = flow {
        tipsSource.clear()
        emit(state.copy(isRefreshing = true))
        val allTips = loadNextPageAndGetAllTips()
        val items = allTips
            .takeIf { it.isEmpty() }
            ?.let { listOf(TipJarRecentTipItem.Empty) }
            ?: allTips.toItems()
        emit(state.copy(items = items, isRefreshing = false))
    }

    /**
     * Emits nothing when the source reports no further page. Unlike refresh, it keeps the pages
     * already fetched and leaves isRefreshing untouched.
     */
    private fun doLoadMore(): Flow<State> = flow {
        if (!tipsSource.isNextPageAvailable()) return@flow
        val allTips = loadNextPageAndGetAllTips()
        val items = allTips
            .takeIf { it.isEmpty() }
            ?.let { listOf(TipJarRecentTipItem.Empty) }
            ?: allTips.toItems()
        emit(state.copy(items = items))
    }

    /**
     * groupBy keeps dates in first-seen order and tips in source order. For example, two tips on
     * day A and one tip on day B give Hint (if visible), Header(A), tip, tip, Header(B), tip.
     */
    private fun List<TipJarRecentTip>.toItems(): List<TipJarRecentTipItem> {
        val hintItem = getHintItem()
        return groupBy { it.tippedAt.millis.toLocalDate() }
            .flatMap { (date, tips) ->
                listOf(TipJarRecentTipItem.Header(date)) + tips.map { TipJarRecentTipItem.TipItem(it) }
            }.run {
                hintItem + this
            }
    }

    // A failed fetch is ignored; whatever has been fetched so far is returned.
    private suspend fun loadNextPageAndGetAllTips(): List<TipJarRecentTip> =
        runCatching { tipsSource.fetchNextPage() }.getOrNull()
            .let { tipsSource.getFetchedItems() }

    /**
     * Returns a one-item or empty list so it can be prepended with a plus.
     */
    private fun getHintItem(): List<TipJarRecentTipItem.Hint> =
        if (state.isHintVisible) listOf(TipJarRecentTipItem.Hint) else listOf()

    /**
     * Counts whole days since the epoch, so the date is in UTC, not the device zone. For example,
     * 90,000,000 ms is 25 hours, which gives 1 day and so 1970-01-02.
     */
    private fun Long.toLocalDate(): LocalDate = LocalDate.ofEpochDay(
        Duration.ofMillis(this).toDays()
    )

    private fun handleLongClickOnMessage(tip: TipJarRecentTip): Flow<State> = flow {
        // Admins get the moderation dialog; every other privilege gets the reporting dialog.
        when (localUserService.getUserPrivilege() == Privilege.Admin) {
            true -> emit(
                state.copy(
                    confirmationDialog = State.ConfirmationDialog.Moderation(tip)
                )
            )

            false -> {
                // Takes only the first room emission. If there is none or any link in the chain is
                // null, the room id becomes an empty string.
                val currentRoomId = currentRoomSource
                    .currentRoom
                    .firstOrNull()
                    ?.address
                    ?.identifier
                    ?.value
                    .orEmpty()
                emit(
                    state.copy(
                        confirmationDialog = State.ConfirmationDialog.Reporting(
                            tip = tip,
                            currentRoomId = currentRoomId
                        )
                    )
                )
            }

        }
    }

    private fun doDelete(tip: TipJarRecentTip): Flow<State> = flow {
        // A false result or a thrown error leaves the state unchanged with no emission. Success
        // refreshes the whole list from the first page.
        if (deleteTipMessage(tip)) {
            emitAll(doRefresh())
        }
    }

    /**
     * Any exception is treated the same as a false result.
     */
    private suspend fun deleteTipMessage(tip: TipJarRecentTip): Boolean =
        runCatching { tipJarService.deleteTipMessage(tip.id) }.getOrDefault(false)

    sealed class Input {
        data class Init(val isLocalUserOwner: Boolean) : Input()
        data class Delete(val tip: TipJarRecentTip) : Input()
        object Refresh : Input()
        data class LongClickOnMessage(val tip: TipJarRecentTip) : Input()
        object LoadMore : Input()
        object ClearConfirmationDialog : Input()
    }

    data class State(
        val items: List<TipJarRecentTipItem> = listOf(),
        val isRefreshing: Boolean = false,
        val isLocalUserOwner: Boolean = false,
        val isHintVisible: Boolean = false,
        val confirmationDialog: ConfirmationDialog? = null,
    ) {

        /**
         * The shared tip property lets callers read the tip from either dialog kind without
         * checking which one it is.
         */
        sealed class ConfirmationDialog {

            abstract val tip: TipJarRecentTip

            data class Moderation(override val tip: TipJarRecentTip) : ConfirmationDialog()

            data class Reporting(
                override val tip: TipJarRecentTip,
                val currentRoomId: String
            ) : ConfirmationDialog()
        }
    }
}
