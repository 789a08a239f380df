/*
 * Holds the gift inbox screen's state and turns user actions into state updates. The public
 * methods wrap each action as an Input, and handleInput maps each Input to a Flow of State built
 * from the current state. A fetch at construction fills the first list. Two mutable flags are
 * shared across refresh, load-more and the fetch helper: one tracks the paging phase, the other
 * records fetch failures. Fetch errors become empty lists rather than exceptions.
 */
package com.hr.inbox.gifts

import com.hr.Clock
import com.hr.models.Gift
import com.hr.models.Redeemed
import com.hr.models.Timestamp
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class GiftsViewModel(
    private val giftsService: GiftsService,
    private val clock: Clock
) : Mvi<GiftsViewModel.Input, GiftsViewModel.State>(State(currentTimestamp = clock.currentTimestamp)) {

    /**
     * Paging phase: while false, load-more asks only for unopened gifts. It turns true once such a
     * page comes back empty, and refresh sets it back to false.
     */
    private var areUnopenedFetched: Boolean = false

    /**
     * Set when a gifts fetch fails, so a refresh can keep the gifts already shown.
     */
    private var lastFetchFailed: Boolean = false

    /**
     * If the unopened fetch returns nothing, including on failure, an unfiltered fetch is made
     * instead. The result goes through the same input path as user actions.
     */
    init {
        launch {
            // Initial data prefers unopened giftboxes, falling back to opened ones
            val gifts = getGifts(unopenedOnly = true).ifEmpty { getGifts() }
            input(Input.Init(gifts = gifts))
        }
    }

    companion object {}

    sealed class Input {
        object Refresh : Input()
        object LoadMoreGifts : Input()
        data class Init(val gifts: List<Gift>) : Input()
        data class ClaimGift(val gift: Gift) : Input()
        object ClearClaimedGift : Input()
    }

    fun refresh() = input(Input.Refresh)
    fun loadMoreGifts() = input(Input.LoadMoreGifts)
    fun claimGift(gift: Gift) = input(Input.ClaimGift(gift = gift))
    fun clearClaimedGift() = input(Input.ClearClaimedGift)

    data class State(
        val gifts: List<Gift> = emptyList(),
        val currentTimestamp: Timestamp,
        val isRefreshing: Boolean = false,
        val claimedGift: Gift? = null,
    )

    /**
     * Init and ClearClaimedGift copy the state as it is when handleInput runs. The other cases
     * read state only while their flows run.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> flowOf(
            state.copy(gifts = input.gifts)
        )
        is Input.Refresh -> doRefresh()
        is Input.LoadMoreGifts -> doLoadMore()
        is Input.ClaimGift -> doClaimGift(input.gift)
        is Input.ClearClaimedGift -> flowOf(
            state.copy(claimedGift = null)
        )
    }

    private fun doRefresh(): Flow<State> = flow {
        areUnopenedFetched = false // reset flag
        emit(state.copy(isRefreshing = true, currentTimestamp = clock.currentTimestamp)) // show loading indicator
        // Cleared before the fetches, so only failures from this refresh decide below whether the
        // old list is kept.
        lastFetchFailed = false
        val unopenedGifts = getGifts(unopenedOnly = true)

        // Only call endpoint for opened if unopened is < 10
        val openedGifts = unopenedGifts
            .takeIf { it.size >= 10 }
            ?.let { emptyList<Gift>() }
            ?: getGifts()

        // With 4 unopened gifts, the unfiltered call runs and the list becomes those 4 followed by
        // its results. With 12, that call is skipped. If either call failed, the current list
        // stays and only the spinner is cleared.
        emit(
            state.copy(
                gifts = if (lastFetchFailed) state.gifts else unopenedGifts + openedGifts,
                isRefreshing = false
            )
        )
    }

    private fun doLoadMore(): Flow<State> = flow {
        // With no gifts there is no cursor, so the flow ends without emitting.
        val sinceId = state.gifts.lastOrNull()?.id?.value ?: return@flow
        val newGifts = getGifts(
            sinceId = sinceId,
            unopenedOnly = !areUnopenedFetched
        ).ifEmpty {
            // An empty unopened page ends that phase, and the same cursor is retried unfiltered.
            areUnopenedFetched = true
            getGifts(sinceId = sinceId)
        }
        emit(
            state.copy(
                gifts = state.gifts + newGifts
            )
        )
    }

    private fun doClaimGift(gift: Gift): Flow<State> = flow {
        // A thrown error or a null result both end the flow without emitting, so the state is left
        // unchanged.
        val openedGiftBox = try {
            giftsService.openGift(gift.id)
        } catch (ignored: Throwable) {
            null
        } ?: return@flow

        // Only the row whose id matches is marked redeemed and given the opened box as its
        // rewards. claimedGift keeps the gift until ClearClaimedGift sets it back to null.
        val updatedGifts = state.gifts.map { giftRow ->
            if (giftRow.id == gift.id) {
                giftRow.copy(
                    redeemed = Redeemed(value = true),
                    rewards = openedGiftBox
                )
            } else {
                giftRow
            }
        }
        emit(
            state.copy(
                gifts = updatedGifts,
                claimedGift = gift
            )
        )
    }

    /**
     * Turns any thrown error into an empty list and raises lastFetchFailed, so callers see an
     * empty result whether there was no data or the call failed.
     */
    private suspend fun getGifts(
        sinceId: String? = null,
        unopenedOnly: Boolean = false
    ) = try {
        giftsService.getGifts(sinceId, unopenedOnly)
    } catch (e: Throwable) {
        lastFetchFailed = true
        emptyList()
    }

}
