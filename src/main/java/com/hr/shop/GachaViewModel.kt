/*
 * Drives a gacha screen. Callers post Input values through the public wrapper methods, and
 * handleInput turns each one into a Flow of State. Most branches read the current state, do
 * nothing unless it is Loaded, and emit a copy with some fields changed. Init loads the gacha, its
 * buttons and the wallet. A spin request either sets a route action (cash shop or promo warning)
 * or calls gachaService.spinGacha and then refreshes gacha, buttons, header items and wallet.
 * routeAction, spinResult and claimedKompuRewards stay set until the matching Processed or Shown
 * input clears them, so the UI must send that input after handling each one.
 */
package com.hr.shop

import com.hr.localUser.LocalUserService
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.Wallet
import com.hr.models.shop.CurrencyAnimation
import com.hr.models.shop.FreeSpinType
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaButton
import com.hr.models.shop.GachaButtonType
import com.hr.models.shop.gacha.GachaSpinType
import com.hr.models.shop.gacha.SpinGachaBonusReward
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * Starts in Idle and stays there if getGacha fails, since doInit then emits nothing.
 */
class GachaViewModel(
    private val gachaService: GachaService,
    private val localUserService: LocalUserService
) : Mvi<GachaViewModel.Input, GachaViewModel.State>(State.Idle) {

    sealed class State {

        object Idle : State()

        /**
         * routeAction and spinResult are one-shot signals: null means nothing is pending.
         * showLoadingSpinner is turned on by AdInProgress(true) and turned off by each spin.
         */
        data class Loaded(
                val gacha: Gacha,
                val headerItems: List<GachaDisplayItem> = listOf(),
                val wallet: Wallet,
                val buttons: List<GachaButton>,
                val routeAction: GachaRouteAction? = null,
                val spinResult: SpinResult? = null,
                val allowDismiss: Boolean = true,
                val showLoadingSpinner: Boolean = false,
                val claimedKompuRewards: List<GameItem> = listOf()
        ): State()
    }

    sealed class Input {

        data class Init(val gachaId: String) : Input()

        data class SpinRequest(val request: GachaViewModel.SpinRequest) : Input()

        data class MultipleSpinRequest(val request: GachaViewModel.SpinRequest) : Input()

        object SpinResultProcessed : Input()

        object RouteActionProcessed : Input()

        data class AdInProgress(val inProgress: Boolean) : Input()

        object AdRewarded : Input()

        data class ClaimKompu(val gachaId: String) : Input()

        object KompuRewardsShown : Input()
    }

    sealed class GachaRouteAction {

        /**
         * When the gacha has no cost, currency falls back to Gold.
         */
        data class CashShop(val cost: Price?) : GachaRouteAction() {
            val currency get() = cost?.currency ?: Currency.Gold
        }

        data class PromoCurrencyWarning(val gacha: Gacha): GachaRouteAction()
    }

    sealed class SpinResult {

        data class Success(val updatedGacha: Gacha,
                           val wonItems: List<GameItem>,
                           val additionalItems: List<SpinGachaBonusReward>): SpinResult() {
            /**
             * Matches by id the first won item against updatedGacha.rewards. It is -1 when no
             * reward matches, as indexOfFirst returns -1.
             */
            val wonItemIndex get() = updatedGacha.rewards.indexOfFirst { it.id == wonItems.firstOrNull()?.id }
        }

        data class Error(val error: Throwable): SpinResult()
    }

    data class SpinRequest(val targetView: Any?,
                           val currency: Currency,
                           val animation: CurrencyAnimation,
                           val customCurrencyId: String?,
                           val spinType: GachaSpinType,
                           val spinCount: Int)

    /**
     * tryEmit never suspends. With no subscriber the value is dropped; with a slow one, one value
     * is buffered and a second tryEmit returns false while the buffer is full.
     */
    val currencyAnimationFlow = MutableSharedFlow<SpinRequest>(extraBufferCapacity = 1)

    fun init(gachaId: String) = input(Input.Init(gachaId))

    fun spinGachaRequest(spinRequest: SpinRequest) = input(Input.SpinRequest(spinRequest))

    fun multipleGachaSpinRequest(spinRequest: SpinRequest) = input(Input.MultipleSpinRequest(spinRequest))

    fun spinResultProcessed() = input(Input.SpinResultProcessed)

    fun routeActionProcessed() = input(Input.RouteActionProcessed)

    fun updateAdInProgress(inProgress: Boolean) = input(Input.AdInProgress(inProgress))

    fun adRewarded() = input(Input.AdRewarded)

    fun claimKompu(gachaId: String) = input(Input.ClaimKompu(gachaId))

    fun markKompuRewardsAsShown() = input(Input.KompuRewardsShown)

    /**
     * Same effect as markKompuRewardsAsShown: it clears claimedKompuRewards.
     */
    fun kompuItemProcessed() = markKompuRewardsAsShown()

    // The gacha screen's spin calls, by the spin type its buttons carry; no currency animation.
    fun spinGachaRequest(type: FreeSpinType) = spinGachaRequest(spinRequest(type, 1))

    /**
     * This and spinGachaForFree are plain aliases; whether the spin is free depends only on the
     * type passed.
     */
    fun spinGacha(type: FreeSpinType) = spinGachaRequest(type)

    fun spinGachaForFree(type: FreeSpinType) = spinGachaRequest(type)

    /**
     * Multiple spins built here always map None to GachaSpinType.Paid.
     */
    fun multipleGachaSpinRequest(count: Int) = multipleGachaSpinRequest(spinRequest(FreeSpinType.None, count))

    fun spinGachaMultipleTimes(count: Int) = multipleGachaSpinRequest(count)

    fun clearSpinResult() = spinResultProcessed()

    fun clearRouteAction() = routeActionProcessed()

    // The promo warning's confirm button: the warning is recorded, so this promo spin goes through.
    fun dismissDialog() = spinGachaRequest(FreeSpinType.PromoToken)

    /**
     * targetView is always null here, so these requests never reach currencyAnimationFlow. The
     * currency is the loaded gacha's cost currency, or Gold if there is none. Example: GachaToken
     * with count 1 gives GachaSpinType.GachaToken and spinCount 1.
     */
    private fun spinRequest(type: FreeSpinType, count: Int) = SpinRequest(null,
            (state as? State.Loaded)?.gacha?.cost?.currency ?: Currency.Gold, CurrencyAnimation.SpendSingle, null,
            when (type) {
                FreeSpinType.None -> GachaSpinType.Paid
                FreeSpinType.GachFreeSpin -> GachaSpinType.Free
                FreeSpinType.GachaToken -> GachaSpinType.GachaToken
                FreeSpinType.PromoToken -> GachaSpinType.PromoToken
                FreeSpinType.AdSpin -> GachaSpinType.Ad
            }, count)

    override fun handleInput(input: Input): Flow<State> = when (input) {

        is Input.Init -> doInit(input.gachaId)

        is Input.SpinRequest -> doSingleSpin(input.request)

        is Input.MultipleSpinRequest -> doMultipleSpin(input.request)

        Input.SpinResultProcessed -> doCleanSpinResult()

        Input.RouteActionProcessed -> doCleanRouteAction()

        is Input.AdInProgress -> handleAdInProgressUpdate(input.inProgress)

        Input.AdRewarded -> handleAdRewarded()

        is Input.ClaimKompu -> flow {
            val state = state as? State.Loaded ?: return@flow
            // A thrown claim or a null result is swallowed: nothing is emitted, and the screen
            // keeps its previous state with no error shown.
            val gacha = runCatching { gachaService.claimKompu(input.gachaId) }.getOrNull() ?: return@flow
            val buttons = gachaService.getGachaButtons(gacha)
            val headerItems = getHeaderItems(gacha, buttons.any { it.type == GachaButtonType.Ad })
            val wallet = localUserService.fetchWallet()
            // Header items and buttons are rebuilt from the returned gacha. The rewards stay in
            // state until KompuRewardsShown clears them.
            emit(state.copy(gacha = gacha, headerItems = headerItems, wallet = wallet, buttons = buttons, claimedKompuRewards = gacha.kompuRewards))
        }

        Input.KompuRewardsShown -> flow {
            (state as? State.Loaded)?.let { emit(it.copy(claimedKompuRewards = listOf())) }
        }
    }

    private fun doInit(gachaId: String): Flow<State> = flow {

        // Any failure ends the flow with no emission, so the state is left unchanged.
        val gacha = runCatching { gachaService.getGacha(gachaId) }.getOrNull() ?: return@flow

        val buttons = gachaService.getGachaButtons(gacha)

        val wallet = localUserService.fetchWallet()

        val hasAdButton = buttons.any { it.type == GachaButtonType.Ad }

        val headerItems = getHeaderItems(gacha, hasAdButton)

        // The remaining fields take their defaults: no route action, no spin result, spinner
        // hidden, no claimed rewards.
        emit(State.Loaded(gacha,
                headerItems,
                wallet,
                buttons))
    }

    private fun doSingleSpin(request: SpinRequest): Flow<State> = flow {

        val state = state as? State.Loaded ?: return@flow

        when (request.spinType) {

            GachaSpinType.Paid -> {

                // In a single spin only Paid checks affordability. Free, Ad and GachaToken spins
                // go straight to doExecuteSpin.
                if (canSpin(1, request.spinType)) {

                    emit(doExecuteSpin(request))
                }
                else {

                    emit(state.copy(routeAction = GachaRouteAction.CashShop(state.gacha.cost)))
                }
            }

            GachaSpinType.PromoToken -> {

                // The flag is set before the warning is emitted. So the next PromoToken request,
                // such as dismissDialog, skips this branch and spins.
                if (gachaService.isWarningMessageShownForPromoCurrencySpin().not()) {

                    gachaService.setWarningMessageShownForPromoCurrencySpin()

                    emit(state.copy(routeAction = GachaRouteAction.PromoCurrencyWarning(state.gacha)))
                }
                else {

                    emit(doExecuteSpin(request))
                }
            }

            else -> emit(doExecuteSpin(request))
        }

        // Posted after every single-spin path, including the cash-shop and warning paths. It is a
        // separate input, so it copies whatever state is current when it is handled.
        input(Input.AdInProgress(false))
    }

    private fun doMultipleSpin(request: SpinRequest): Flow<State> = flow {

        val state = state as? State.Loaded ?: return@flow

        // Unlike a single spin, a multiple spin checks affordability for every spin type, so a
        // Free multiple spin on a gacha without a cost routes to the cash shop.
        if (canSpin(request.spinCount, request.spinType) == false) {

            emit(state.copy(routeAction = GachaRouteAction.CashShop(state.gacha.cost)))

            return@flow
        }

        emit(doExecuteSpin(request))
    }

    private fun doCleanSpinResult(): Flow<State> = flow {

        val state = state as? State.Loaded ?: return@flow

        emit(state.copy(spinResult = null))
    }

    private fun doCleanRouteAction(): Flow<State> = flow {

        val state = state as? State.Loaded ?: return@flow

        emit(state.copy(routeAction = null))
    }

    private fun handleAdInProgressUpdate(inProgress: Boolean): Flow<State> = flow {

        val state = state as? State.Loaded ?: return@flow

        emit(state.copy(showLoadingSpinner = inProgress))
    }

    /**
     * Has no Loaded check of its own. doExecuteSpin returns the current state when it is not
     * Loaded, so that state is re-emitted.
     */
    private fun handleAdRewarded(): Flow<State> = flow {

        emit(doExecuteSpin(SpinRequest(null, Currency.Gold, CurrencyAnimation.SpendSingle, null, GachaSpinType.Ad, 1)))
    }

    private suspend fun doExecuteSpin(request: SpinRequest): State {

        // A state that is not Loaded is returned unchanged, and callers emit it again as is.
        var state = state as? State.Loaded ?: return state

        if (request.targetView != null) {

            // Fires before the server call, so the animation starts even if the spin then fails.
            currencyAnimationFlow.tryEmit(request)
        }

        // Any exception becomes null and is reported below as a generic Error, so the original
        // cause is not kept.
        val r = runCatching { gachaService.spinGacha(state.gacha.gachaId, request.spinCount, request.spinType) }.getOrNull()

        state = when (r) {

            null -> {

                state.copy(spinResult = SpinResult.Error(RuntimeException("Spin error")))
            }

            else -> {

                val gacha = r.updatedGacha

                val buttons = gachaService.getGachaButtons(gacha)

                val hasAdButton = buttons.any { it.type == GachaButtonType.Ad }

                val headerItems = getHeaderItems(gacha, hasAdButton)

                val spinResult = SpinResult.Success(gacha, r.itemsWon, r.bonusRewards)

                val wallet = localUserService.fetchWallet()

                // The wallet is fetched again after the spin, so the spent currency shows in
                // state.
                state.copy(gacha = gacha, headerItems = headerItems, wallet = wallet, buttons = buttons, spinResult = spinResult)
            }
        }

        // Applied to both the success and the error copy, so the spinner never survives a spin.
        return state.copy(showLoadingSpinner = false)
    }

    /**
     * Returns false when the state is not Loaded or the gacha has no cost. For token spins the
     * price becomes one unit of the token currency per spin. Example: GachaToken with spinCount 10
     * checks 10 Grab. Paid with spinCount 10 checks cost.multiply(10) in the gacha's own currency.
     */
    private suspend fun canSpin(spinCount: Int, type: GachaSpinType): Boolean {

        val state = state as? State.Loaded ?: return false

        var cost = state.gacha.cost

        cost = cost?.multiply(spinCount) ?: return false

        var currency = when (type) {

            GachaSpinType.Paid -> null
            GachaSpinType.Free -> null
            GachaSpinType.Ad -> null
            GachaSpinType.GachaToken -> Currency.Grab
            GachaSpinType.PromoToken -> Currency.PromoTokens
        }

        if (currency != null) {

            // The amount is reset to spinCount, replacing the multiplied cost amount, and only the
            // currency comes from the token type.
            cost = cost.copy(amount = spinCount, currency = currency)
        }

        return localUserService.canAfford(cost)
    }

    /**
     * Banner and Hint are always added, in that order. The Kompu and progress sections are
     * appended only when their lists are non-empty, so the list holds two to four items.
     */
    private fun getHeaderItems(gacha: Gacha, hasAdButton: Boolean): List<GachaDisplayItem> = buildList {

        add(GachaDisplayItem.Banner(
                gacha.bannerImageUrl,
                gacha.primaryImageUrl,
                gacha.backgroundColor,
                gacha.title,
                gacha.expiresIn,
                gacha.numFreeSpins,
                gacha.badges,
                gacha.cost,
                gacha.adSpinModel,
                hasAdButton))

        add(GachaDisplayItem.Hint(gacha.cost))

        if (gacha.kompuRewards.isNotEmpty()) {

            add(GachaDisplayItem.KompuRewards(gacha, gacha.kompuRewards))
        }

        if (gacha.progressRewards.isNotEmpty()) {

            // The number of items already won is passed as the progress count.
            add(GachaDisplayItem.ProgressRewards(gacha, gacha.progressRewards, gacha.itemsWon.size))
        }
    }
}
