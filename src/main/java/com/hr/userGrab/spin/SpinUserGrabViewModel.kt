/*
 * Runs a user grab's spin screen as a state machine: each public call becomes an Input,
 * handleInput turns it into a Flow of States, and every handler builds from the current state held
 * by the Mvi base. Initialize must come first, because spin, claim, disable, history and grab
 * updates act only once state.grab is set. Spins, claims and disabling go to UserGrabService. An
 * owner's emptied grab or a disable sends the router back to the setup route. Popups, rewards and
 * errors stay in state until the screen reports them handled through clearPopup, sawRewards and
 * spinErrorProcessed.
 */
package com.hr.userGrab.spin

import com.hr.analytics.Analytics
import com.hr.log.DebugLogger
import com.hr.models.CachedUserGrabScreenData
import com.hr.models.Currency
import com.hr.models.FurnitureShoppable
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.SetupUserGrabRoute
import com.hr.models.UserGrab
import com.hr.models.UserGrabHistoryRoute
import com.hr.models.UserGrabState
import com.hr.models.userGrab.SpinUserGrabFailReason
import com.hr.navigation.Router
import com.hr.userGrab.ClaimGrabData
import com.hr.userGrab.UserGrabService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Starts from a default State with no grab, Idle loading and no popups; handlers copy the latest
 * state, so any field a copy does not name carries over unchanged.
 */
class SpinUserGrabViewModel(
    private val userGrabService: UserGrabService,
    private val router: Router,
    private val logger: DebugLogger,
    private val analytics: Analytics
) : Mvi<SpinUserGrabViewModel.Input, SpinUserGrabViewModel.State>(State()) {

    companion object {

    }

    /**
     * entityId and furnitureDescriptorId are kept only so that later navigation to the setup route
     * can pass them on; spinCount counts successful spins handled by this instance.
     */
    data class State(
        val grab: UserGrab? = null,
        val entityId: String = "",
        val furnitureDescriptorId: String = "",
        val rewards: List<GameItem> = listOf(),
        val error: SpinGrabError? = null,
        val isLocalUserGrabOwner: Boolean = false,
        val isShowingWarnings: Boolean = false,
        val furnitureShoppable: FurnitureShoppable? = null,
        val loadingState: LoadingState = LoadingState.Idle,
        val popups: List<Popup> = listOf(),
        val claimedGold: Int = 0,
        val spinCount: Int = 0
    ) {
        /**
         * Only non-owners get warnings, and both may apply at once: a disabled grab with zero
         * items yields [GrabEmpty, GrabDisabled]. With no grab loaded the list is empty.
         */
        fun warnings(): List<Warning> {
            return grab?.let { ugr ->
                mutableListOf<Warning>().also {
                    if (ugr.itemCount() == 0 && !this.isLocalUserGrabOwner) {
                        it.add(Warning.GrabEmpty)
                    }

                    if (ugr.state != UserGrabState.Enabled && !this.isLocalUserGrabOwner) {
                        it.add(Warning.GrabDisabled)
                    }
                }
            } ?: emptyList()
        }

        /**
         * Appends without checking for duplicates, so the same popup raised twice appears twice.
         */
        fun withNewPopup(popup: Popup): State {
            return copy(
                popups = popups + popup
            )
        }

        /**
         * List minus an element removes only its first equal occurrence, and data-class popups
         * compare by value, so a copy built with the same fields also matches.
         */
        fun withRemovedPopup(popup: Popup): State {
            return copy(
                popups = popups - popup
            )
        }
    }

    sealed class Input {
        /**
         * cachedScreenData decides whether the screen shows a grab at once or shows Loading first;
         * canClaim gates the claim popup built after the fetch.
         */
        data class Initialize(
            val grabId: String,
            val entityId: String,
            val furnitureDescriptorId: String,
            val canClaim: Boolean,
            val cachedScreenData: CachedUserGrabScreenData?
        ) : Input()
        object Spin : Input()
        object ExpensiveSpinConfirmed : Input()
        object SawRewards : Input()
        data class GrabUpdated(val updatedGrab: UserGrab) : Input()
        object ShowingWarnings : Input()
        object DisableGrab : Input()
        object ClaimGold : Input()
        /**
         * Handling clears state.error whichever error value is passed in.
         */
        data class SpinErrorProcessed(val spinGrabError: SpinGrabError) : Input()

        data class ClearPopup(val popup: Popup) : Input()
    }

    enum class Warning {
        GrabEmpty,
        GrabDisabled,
    }

    enum class SpinGrabError {
        CANNOT_AFFORD,
        UNSUCCESSFUL_DRAW
    }

    /**
     * Claim carries the gold amount from the grab's first earning; ExpensiveSpin carries the cost
     * awaiting confirmation.
     */
    sealed class Popup {
        data class Claim(val data: ClaimGrabData, val grabId: String) : Popup()
        data class ExpensiveSpin(val cost: Price) : Popup()
    }

    /**
     * Loading is set only when Initialize has no cached data; Loaded or Error follows once the
     * fetches finish.
     */
    enum class LoadingState {
        Idle,
        Loading,
        Loaded,
        Error
    }

    init {
        // Collects service updates for the lifetime of this scope and routes each one through
        // input, so it is handled in the same way as user actions.
        launch {
            userGrabService.getGrabUpdates().collect { grab ->
                grabUpdated(grab)
            }
        }
    }

    internal fun grabUpdated(grab: UserGrab): Boolean {
        return input(Input.GrabUpdated(grab))
    }

    fun clearPopup(popup: Popup): Boolean {
        return input(Input.ClearPopup(popup))
    }

    fun initialize(
        grabId: String,
        entityId: String,
        furnitureDescriptorId: String,
        canClaim: Boolean,
        data: CachedUserGrabScreenData?
    ): Boolean {
        return input(Input.Initialize(grabId, entityId, furnitureDescriptorId, canClaim, data))
    }

    fun spin(): Boolean {
        return input(Input.Spin)
    }

    fun expensiveSpinConfirmed(): Boolean {
        return input(Input.ExpensiveSpinConfirmed)
    }

    fun sawRewards(): Boolean {
        return input(Input.SawRewards)
    }

    fun showingWarnings(): Boolean {
        return input(Input.ShowingWarnings)
    }

    fun disable(): Boolean {
        return input(Input.DisableGrab)
    }

    /**
     * Acts directly on the router rather than through input, and does nothing before a grab is
     * loaded.
     */
    fun routeToGrabHistory() {
        state.grab?.let { ugr ->
            router.push(
                UserGrabHistoryRoute(ugr.grabId)
            )
        }
    }

    fun claimGold(): Boolean {
        return input(Input.ClaimGold)
    }

    fun spinErrorProcessed(spinError: SpinGrabError): Boolean {
        return input(Input.SpinErrorProcessed(spinError))
    }

    /**
     * ShowingWarnings and SpinErrorProcessed need no service call, so they map to a single ready
     * state.
     */
    override fun handleInput(input: Input): Flow<SpinUserGrabViewModel.State> {
        return when (input) {
            is Input.ClearPopup -> handleClearPopup(input.popup)
            is Input.Initialize -> handleInitialize(input)
            is Input.Spin -> doSpin()
            is Input.SawRewards -> handleSawRewards()
            is Input.GrabUpdated -> handleGrabUpdated(input.updatedGrab)
            is Input.ShowingWarnings -> flowOf(state.copy(isShowingWarnings = true))
            is Input.DisableGrab -> handleDisableGrab()
            is Input.ExpensiveSpinConfirmed -> doExpensiveSpin()
            is Input.ClaimGold -> doClaimGold()
            is Input.SpinErrorProcessed -> flowOf(state.copy(error = null))
        }
    }

    private fun doClaimGold(): Flow<State> {
        return flow {
            // With no grab loaded the flow completes without emitting anything.
            state.grab?.let { ugr ->
                userGrabService.claimUserGrab(ugr.grabId.value)
                // claimedGold is set only after claimUserGrab returns and is the sum of all
                // earning amounts, for example earnings of 50 and 25 give 75; with no earnings it
                // is 0.
                emit(
                    state.copy(claimedGold = ugr.earnings.map { it.amount.value }.sum())
                )
            }
        }
    }

    private fun handleClearPopup(popup: Popup): Flow<State> {
        return flow {
            // Emits a single state with the popup taken out of popups.
            emit(
                state.withRemovedPopup(popup)
            )
        }
    }

    private fun handleGrabUpdated(grab: UserGrab): Flow<State> {
        return flow {
            // Updates for another grab are dropped, and so is every update before a grab is
            // loaded, since a null id never equals the incoming one.
            if (state.grab?.grabId == grab.grabId) {
                // Only a strictly newer version is applied: at version 3 an update with version 3
                // is ignored and one with version 4 is applied. A missing current version counts
                // as 0.
                if (grab.version.value > (state.grab?.version?.value ?: 0)) {
                    if (state.isLocalUserGrabOwner) {
                        // An owner whose grab has run out of items leaves this screen for setup;
                        // no state is emitted in that case.
                        if (grab.itemCount() == 0) {
                            state.grab?.let { ugr ->
                                router.pop()
                                // The cached data carries the incoming grab, not the older one in
                                // state, so setup opens with the emptied contents.
                                router.push(
                                    SetupUserGrabRoute(
                                        ugr.grabId.value,
                                        state.entityId,
                                        state.furnitureDescriptorId,
                                        false,
                                        CachedUserGrabScreenData(grab, state.furnitureShoppable)
                                    )
                                )
                            }
                        } else {
                            emit(
                                state.copy(
                                    grab = grab
                                )
                            )
                        }
                    } else {
                        // Non-owners keep the updated grab even when it is empty, and warnings
                        // then reports GrabEmpty.
                        emit(
                            state.copy(
                                grab = grab
                            )
                        )
                    }
                }
            }
        }
    }

    private fun handleSawRewards(): Flow<State> {
        return flow {
            // Only rewards are reset; the grab and spinCount from the spin remain.
            emit(state.copy(
                rewards = listOf()
            ))
        }
    }

    private fun doSpin(): Flow<State> {
        return flow {
            state.grab?.let { ugr ->
                try {
                    // An unaffordable grab reports CANNOT_AFFORD and never calls spinGrab.
                    if (userGrabService.canAfford(ugr.cost)) {
                        // Costly spins need a confirmation before spinning
                        if (ugr.cost.amount >= 10000) {
                            // A cost of 10000 or more only raises the confirmation popup; a cost
                            // of 9999 spins at once.
                            emit(state.withNewPopup(Popup.ExpensiveSpin(ugr.cost)))
                        } else {
                            // The new state is emitted before rewards are consumed and the local
                            // spin record sent. The emitted grab comes from the spin response, and
                            // rewards stay set until sawRewards clears them.
                            userGrabService.spinGrab(ugr.grabId.value, ugr.cost.amount).let { response ->
                                response.success?.let { success ->
                                    emit(
                                        state.copy(
                                            grab = success.userGrab,
                                            rewards = success.rewards,
                                            spinCount = state.spinCount + 1
                                        )
                                    )
                                    // Rewards are consumed and recorded only when the response has
                                    // a success.
                                    userGrabService.consumeItems(success.rewards, true)
                                    userGrabService.sendLocalSpinRecord(ugr.grabId, success.rewards)
                                }
                                // Only TOO_MUCH_CONTENTION is shown as an error; other reasons
                                // leave state unchanged, as does a response with neither success
                                // nor error.
                                response.error?.let { error ->
                                    when (error.reason) {
                                        SpinUserGrabFailReason.TOO_MUCH_CONTENTION -> {
                                            emit(
                                                state.copy(
                                                    error = SpinGrabError.UNSUCCESSFUL_DRAW
                                                )
                                            )
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    } else {
                        emit(state.copy(
                            error = SpinGrabError.CANNOT_AFFORD
                        ))
                    }
                } catch (e: Throwable) {
                    // Any throwable, including one from canAfford, becomes UNSUCCESSFUL_DRAW.
                    e.printStackTrace()
                    emit(state.copy(error = SpinGrabError.UNSUCCESSFUL_DRAW))
                }
            }
        }
    }

    /**
     * Reached after the ExpensiveSpin popup has been confirmed, so it spins straight away with no
     * affordability check. It does not change popups, so the confirmation popup goes away only
     * through clearPopup.
     */
    private fun doExpensiveSpin(): Flow<State> {
        return flow {
            state.grab?.let { ugr ->
                try {
                    // The state is read once after the spin returns, so the success and the error
                    // paths both copy that same snapshot.
                    userGrabService.spinGrab(ugr.grabId.value, ugr.cost.amount).let { response ->
                        val state = state
                        response.success?.let { success ->
                            emit(
                                state.copy(
                                    grab = success.userGrab,
                                    rewards = success.rewards,
                                    spinCount = state.spinCount + 1
                                )
                            )
                            // Runs after the success state is emitted, so the screen can show
                            // rewards before they are consumed.
                            userGrabService.consumeItems(success.rewards, true)
                            userGrabService.sendLocalSpinRecord(ugr.grabId, success.rewards)
                        }
                        response.error?.let { error ->
                            when (error.reason) {
                                // Other failure reasons emit nothing, so the screen keeps its
                                // earlier state.
                                SpinUserGrabFailReason.TOO_MUCH_CONTENTION -> {
                                    emit(
                                        state.copy(
                                            error = SpinGrabError.UNSUCCESSFUL_DRAW
                                        )
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    emit(state.copy(error = SpinGrabError.UNSUCCESSFUL_DRAW))
                }
            }
        }
    }

    /**
     * Cached screen data is emitted first so an owner returning from setup sees the grab at once
     * and is marked owner before the fetch. Without cached data the screen shows Loading. The
     * fetched state then replaces both, and ownership is recomputed from the grab's owner id; a
     * failed fetch ends in Error instead.
     */
    private fun handleInitialize(initialize: Input.Initialize): Flow<State> {
        return flow {
            // Cached data always marks the user as owner at this point; the fetch below may
            // reverse that.
            initialize.cachedScreenData?.let { data ->
                emit(
                    state.copy(
                        grab = data.existingGrab,
                        isLocalUserGrabOwner = true,
                        furnitureShoppable = data.furnitureShoppable
                    )
                )
            } ?: emit(state.copy(loadingState = LoadingState.Loading))

            // The grab, the furniture and the local user id are fetched one after another, and a
            // throw from any of them goes to the catch.
            val newState = try {
                userGrabService.getUserGrab(initialize.grabId).let { grab ->
                    userGrabService.getFurnitureShoppable(initialize.furnitureDescriptorId).let { furn ->
                        userGrabService.getLocalUserId().let { localUserId ->
                            val isOwner = localUserId == grab.owner.id.value
                            // Copies the state after the first emit, so any cached values not
                            // replaced here carry over.
                            val state = state.copy(
                                grab = grab,
                                entityId = initialize.entityId,
                                furnitureDescriptorId = initialize.furnitureDescriptorId,
                                isLocalUserGrabOwner = isOwner,
                                furnitureShoppable = furn,
                                loadingState = LoadingState.Loaded
                            )
                            // Only the first earning is used: with earnings of 40 gold and 10 gold
                            // and canClaim true, a Claim popup for 40 Gold is added. Without
                            // earnings or without canClaim, no popup is added.
                            grab.earnings.firstOrNull()?.let { reward ->
                                if (initialize.canClaim) {
                                    ClaimGrabData(Price(reward.amount.value, Currency.Gold))
                                } else null
                            }?.let { data ->
                                state.withNewPopup(
                                    Popup.Claim(data, grab.grabId.value)
                                )
                            } ?: state
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure in the three fetches keeps the earlier emitted grab, if any, and
                // ends loading in Error, so a screen without cached data stops showing Loading.
                e.printStackTrace()
                state.copy(loadingState = LoadingState.Error)
            }
            // Exactly one final state follows the first emit, whichever way the fetch ends.
            emit(newState)
        }
    }

    private fun handleDisableGrab(): Flow<State> {
        return flow {
            try {
                // With no grab loaded nothing happens; this flow never emits a state in any case.
                state.grab?.let { ugr ->
                    userGrabService.enableUserGrab(false, ugr.grabId.value)
                    // Snapshots the state after the disable call, so the route gets the entity and
                    // descriptor ids that were current at that point.
                    val state = state
                    // Navigation happens only after enableUserGrab returns; if it throws, the
                    // screen stays where it is. The route carries the grab as it was before
                    // disabling.
                    router.pop()
                    router.push(
                        SetupUserGrabRoute(
                            ugr.grabId.value,
                            state.entityId,
                            state.furnitureDescriptorId,
                            false,
                            CachedUserGrabScreenData(ugr, this@SpinUserGrabViewModel.state.furnitureShoppable)
                        )
                    )
                }
            } catch (e: Throwable) {
                // Failures while disabling are ignored
            }
        }
    }
}
