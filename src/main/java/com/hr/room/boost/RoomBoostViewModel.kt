/*
 * Runs a room-boost screen as an MVI state machine in which each Input becomes a flow of new State
 * values through handleInput. On creation it sends Init, which loads the boost info, cost and
 * store id, and starts a one-second poll that feeds boost info back as RoomBoostUpdated inputs.
 * boost() moves boostState through Boosting to Boosted, CannotAfford or Failed, and
 * roomBoostedShown() puts it back to Idle.
 */
package com.hr.room.boost

import com.hr.analytics.Analytics
import com.hr.models.Price
import com.hr.models.RoomBoostInfo
import com.hr.models.Wallet
import com.hr.sales.ShopService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class RoomBoostViewModel(
    private val roomBoostService: RoomBoostService,
    private val shopService: ShopService,
    private val analytics: Analytics
) : Mvi<RoomBoostViewModel.Input, RoomBoostViewModel.State>(RoomBoostViewModel.State()) {

    init {
        input(Input.Init)

        // Poll the room boost info every second and forward changes as input
        launch {
            // With an initial delay of 0 the first fetch runs at once and then every 1000 ms;
            // flatMapConcat runs the fetches in order, and distinctUntilChanged drops a result
            // equal to the previous one, so state changes only when the info changes.
            ticker(1000, 0)
                .consumeAsFlow()
                .flatMapConcat { flowOf(roomBoostService.getRoomBoostInfo()) }
                .distinctUntilChanged()
                .collect { input(Input.RoomBoostUpdated(it)) }
        }
    }

    fun boost(count: Int) = input(Input.Boost(count))
    fun roomBoostedShown() = input(Input.RoomBoostedShown)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.Init -> doInit()
            is Input.Boost -> doBoost(input.count)
            // Clearing updatedWallet here keeps a wallet from an earlier boost from being shown
            // again after the reset.
            Input.RoomBoostedShown -> flowOf(state.copy(boostState = BoostState.Idle, updatedWallet = null))
            is Input.RoomBoostUpdated -> flowOf(state.copy(roomBoostInfo = input.roomBoostInfo))
        }
    }

    /**
     * For boost(3) on success the flow emits Boosting and then Boosted(3) with the returned
     * wallet; if canAffordBoost is false, boostCurrentRoom is never called.
     */
    private fun doBoost(count: Int): Flow<State> = flow {
        emit(state.copy(boostState = BoostState.Boosting))

        if (roomBoostService.canAffordBoost(count)) {
            // runCatching turns an exception from the purchase into a Failed state instead of
            // ending the flow with an error.
            val result = runCatching { roomBoostService.boostCurrentRoom(count) }
            result.onSuccess {
                emit(state.copy(
                    boostState = BoostState.Boosted(count),
                    updatedWallet = it.wallet
                ))
            }
            if (result.isFailure) {
                emit(state.copy(boostState = RoomBoostViewModel.BoostState.Failed))
            }
        } else {
            emit(state.copy(boostState = BoostState.CannotAfford))
        }
    }

    private fun doInit(): Flow<State> = flow {
        // All three values are fetched one after another before anything is emitted.
        val roomBoostInfo = roomBoostService.getRoomBoostInfo()
        val boostCost = roomBoostService.getRoomBoostCost()
        val storeId = shopService.getRoomBoostTokenItemCollectionId()

        // When no info is available only boostCost and storeId are stored; polling fills in the info.
        if (roomBoostInfo != null) {
            emit(
                state.copy(
                    roomBoostInfo = roomBoostInfo,
                    boostCost = boostCost,
                    storeId = storeId
                )
            )
        } else {
            emit(state.copy(boostCost = boostCost, storeId = storeId))
        }
    }

    sealed class BoostState {
        object Idle : BoostState()
        object Boosting : BoostState()
        data class Boosted(val count: Int) : BoostState()
        object CannotAfford : BoostState()
        object Failed : BoostState()
    }

    sealed class Input {
        data class Boost(val count: Int) : Input()
        /**
         * Null is carried into state as is, so a poll that returns null clears the shown info.
         */
        data class RoomBoostUpdated(val roomBoostInfo: RoomBoostInfo?) : Input()
        object RoomBoostedShown : Input()
        object Init : Input()
    }

    /**
     * The defaults describe the screen before Init has emitted.
     */
    data class State(
        val boostState: BoostState = BoostState.Idle,
        val updatedWallet: Wallet? = null,
        val roomBoostInfo: RoomBoostInfo? = null,
        val boostCost: Price? = null,
        val storeId: String? = null
    )
}
