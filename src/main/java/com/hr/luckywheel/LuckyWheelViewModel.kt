/*
 * View model for a lucky wheel screen: each Input is turned by handleInput into a Flow of State,
 * and the init block fires Init at once. Init asks LuckyWheelService for the next spin and the
 * wheel items, then derives spinState from the spin type, the rewarded-video cap and the spinAt
 * time. Spins call the service and record the won item. The ad path shows a rewarded video, and
 * AdWatched later waits for the socket, re-runs Init and spins as an ad spin.
 */
package com.hr.luckywheel

import com.hr.SocketConnectionState
import com.hr.ads.AdsService
import com.hr.analytics.Analytics
import com.hr.log.DebugLogger
import com.hr.models.GameItem
import com.hr.models.shop.LuckyWheelSpinType
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class LuckyWheelViewModel(
    private val luckyWheelService: LuckyWheelService,
    private val analytics: Analytics,
    private val socketConnectionState: SocketConnectionState,
    private val adsService: AdsService,
    private val logger: DebugLogger
) : Mvi<LuckyWheelViewModel.Input, LuckyWheelViewModel.State>(State()) {

    sealed class Input {
        object Init : Input()
        object Spun : Input()
        object WatchAd : Input()
        data class AdWatched(val placementName: String) : Input()
        object RewardClosed : Input()
        data class Spin(val isFreeSpin: Boolean) : Input()
    }

    enum class AdWatchState {
        Idle,
        Watching,
        Success,
        Fail
    }

    enum class SpinState {
        CanSpin,
        ShouldWatchAdToSpin,
        WatchedAdAndCanSpinAgain,
        CannotSpin,
        Error
    }

    data class WheelSpinData(
        val wonItemIndex: Int,
        val wonItem: GameItem
    )

    /**
     * closeScreen is set only by handleRewardClosed, when no further ad spin is available yet.
     */
    data class State(
        val items: List<GameItem> = emptyList(),
        val successfulSpinData: WheelSpinData? = null,
        val numberOfSuccessfulSpins: Int = 0,
        val spinState: SpinState = SpinState.CannotSpin,
        val adWatchState: AdWatchState = AdWatchState.Idle,
        val isDataLoading: Boolean = false,
        val closeScreen: Boolean = false
    )

    init {
        input(Input.Init)
    }

    /**
     * The public spin always requests a free spin; ad spins are started only from handleAdWatched.
     */
    fun spin() = input(Input.Spin(isFreeSpin = true))
    fun spun() = input(Input.Spun)
    fun watchAd() = input(Input.WatchAd)
    fun adWatched(placementName: String) = input(Input.AdWatched(placementName))
    fun rewardClosed() = input(Input.RewardClosed)

    override fun handleInput(input: Input) = when (input) {
        is Input.Spin -> doSpin(input.isFreeSpin)
        is Input.Spun -> flowOf(state.copy(successfulSpinData = null))
        is Input.AdWatched -> handleAdWatched()
        is Input.Init -> doInit()
        is Input.WatchAd -> doWatchAd()
        is Input.RewardClosed -> handleRewardClosed()
    }

    /**
     * If the service has no next spin, the flow ends without emitting anything.
     */
    private fun handleRewardClosed() = flow<State> {
        val data = luckyWheelService.getNextLuckyWheelSpin() ?: return@flow
        if (
            System.currentTimeMillis() >= data.spinAt
            && !adsService.isRewardedVideoCapped("shop/ironsource-luckywheel")
        ) {
            // The time has reached spinAt and the video is not capped, so Init recomputes
            // spinState, which can become ShouldWatchAdToSpin.
            input(Input.Init)
        } else {
            emit(state.copy(closeScreen = true))
        }
    }

    private fun handleAdWatched() = flow<State> {
        // Suspends until the socket reports connected, so the Init and Spin requests below reach
        // the service only once it is reachable.
        socketConnectionState.waitForConnected()
        input(Input.Init)
        // Init is queued first so the items and spinState are refreshed before the ad spin; doSpin
        // drops the spin when spinState is CannotSpin.
        input(Input.Spin(isFreeSpin = false))
    }

    private fun doInit() = flow {
        runCatching {
            emit(state.copy(isDataLoading = true))
            val data = luckyWheelService.getNextLuckyWheelSpin()
                ?: return@runCatching state.copy(isDataLoading = false)
            // For example, with spinAt one minute ahead this is true, so an AdSpin maps to
            // CannotSpin. FreeSpin ignores both this value and the ad cap.
            val spinAtCapped = System.currentTimeMillis() < data.spinAt

            val spinState = when {
                data.spinType == LuckyWheelSpinType.FreeSpin -> SpinState.CanSpin
                data.spinType == LuckyWheelSpinType.AdSpin
                        && !adsService.isRewardedVideoCapped("shop/ironsource-luckywheel")
                        && !spinAtCapped -> SpinState.ShouldWatchAdToSpin
                else -> SpinState.CannotSpin
            }
            val items = luckyWheelService.fetchLuckyWheel().items

            state.copy(
                items = items,
                spinState = spinState,
                adWatchState = AdWatchState.Idle,
                isDataLoading = false
            )
        }.onSuccess {
            emit(it)
        }.onFailure {
            // Any exception from either service call lands here as Error, and the loading flag is
            // cleared.
            emit(
                state.copy(
                    spinState = SpinState.Error,
                    adWatchState = AdWatchState.Idle,
                    isDataLoading = false
                )
            )
        }
    }

    private fun doSpin(isFreeSpin: Boolean) = flow {
        // Only CannotSpin blocks a spin; Error and the other states still reach the service.
        if (state.spinState == SpinState.CannotSpin) return@flow

        runCatching {
            val spinType = if (isFreeSpin) LuckyWheelSpinType.FreeSpin else LuckyWheelSpinType.AdSpin

            luckyWheelService.spinLuckyWheel(spinType)
        }.onSuccess {
            emit(
                state.copy(
                    successfulSpinData = WheelSpinData(it.wonItemIndex, it.wonReward),
                    numberOfSuccessfulSpins = state.numberOfSuccessfulSpins + 1,
                    spinState = SpinState.CannotSpin
                )
            )
        }.onFailure {
            emit(state.copy(spinState = SpinState.Error))
        }
    }

    private fun doWatchAd() = flow<State> {
        emit(state.copy(adWatchState = AdWatchState.Watching))
        // adWatchState stays Watching here; the AdWatched input's Init resets it to Idle.
        adsService.showRewardedVideo("shop/ironsource-luckywheel")
    }
}
