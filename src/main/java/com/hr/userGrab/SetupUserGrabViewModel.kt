/*
 * Drives the screen for setting up one user grab: it loads or creates the grab, lists its items,
 * and applies edits, enabling and disabling through UserGrabService. Public methods wrap each
 * action in an Input, handleInput maps it to a flow of new State values built from the current
 * state, and the router moves between the setup, spin, selection and editing screens. Initialize
 * must come first, because later handlers return without emitting while no grab is in state. The
 * service is told the active grab id on load and has it cleared in close. Remote grab updates
 * collected in init go through the same version filter as GrabUpdated.
 */
package com.hr.userGrab

import com.hr.analytics.Analytics
import com.hr.localUser.LocalUserSource
import com.hr.log.DebugLogger
import com.hr.models.Amount
import com.hr.models.CachedUserGrabScreenData
import com.hr.models.Currency
import com.hr.models.FurnitureShoppable
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.SpinUserGrabRoute
import com.hr.models.UserGrab
import com.hr.models.UserGrabHistoryRoute
import com.hr.models.UserGrabItemSelectRoute
import com.hr.models.UserGrabNameSetupRoute
import com.hr.models.UserGrabPriceSetupRoute
import com.hr.models.UserGrabRaritySetupRoute
import com.hr.models.UserGrabState
import com.hr.navigation.Router
import com.dorlaren.mvi.Mvi
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class SetupUserGrabViewModel internal constructor(
    private val userGrabService: UserGrabService,
    private val localUserSource: LocalUserSource,
    private val router: Router,
    private val logger: DebugLogger,
    private val analytics : Analytics
) : Mvi<SetupUserGrabViewModel.Input, SetupUserGrabViewModel.State>(
    initialState = State()
) {
    sealed class Input {
        data class Initialize(
            val grabId: String,
            val entityId: String,
            val furnitureDescriptorId: String,
            val canClaim: Boolean,
            val cachedScreenData: CachedUserGrabScreenData?,
        ) : Input()

        object Enable : Input()
        object Disable : Input()
        data class RemoveItem(val grabItem: GrabItem) : Input()
        data class GrabUpdated(val grab: UserGrab) : Input()
        data class GrabUpdatedLocally(val grab: UserGrab) : Input()
        data class AddNewItem(val scope: Serializable) : Input()
        object ClaimEarningsSeen : Input()
        object ShowingClaimDialog : Input()
    }

    enum class LoadingState {
        Idle, Loading, Loaded, Error;
    }

    /**
     * initialGrabVersion is set only when an existing grab is loaded from the service, and stays 0
     * for a newly created local grab.
     */
    data class State(
            val initialGrabVersion: Int = 0,
            val roomId: String = "",
            val entityId: String = "",
            val descriptorId: String = "",
            val canClaim: Boolean = false,
            val grab: UserGrab? = null,
            val grabItems: List<GrabSetupDisplayItem> = emptyList(),
            val claimGrabData : ClaimGrabData? = null,
            val claimedEarnings : Int = 0,
            val furnitureShoppable : FurnitureShoppable? = null,
            val loadingState : LoadingState = LoadingState.Idle
    ) {
        fun selectedGameItems() =
            grabItems.filterIsInstance<GrabItem>().map { it.item }

        fun removeItem(grabItem: GrabItem) : State {
            // Filtering by id removes every GrabItem that shares the given id. AddNewItem, which
            // is not a GrabItem, maps to null and is kept.
            val newItems = grabItems.filter { (it as? GrabItem)?.id != grabItem.id }
            return copy(
                grabItems = if(newItems.firstOrNull() != AddNewItem) {
                    listOf(AddNewItem) + newItems
                } else {
                    newItems
                }
            )
        }

        /**
         * The ClaimEarningsSeen input resets claimedEarnings to 0, which hides the claim view
         * again.
         */
        fun shouldShowClaimEarnings() = claimedEarnings > 0
    }

    override fun handleInput(input: Input): Flow<State> {
        // ShowingClaimDialog clears claimGrabData, so the same claim is not offered again when the
        // dialog is rebuilt.
        return when (input) {
            is Input.Initialize -> handleInitialize(input)
            Input.Enable -> handleEnable()
            Input.Disable -> handleDisable()
            is Input.RemoveItem -> handleRemoveItem(input.grabItem)
            is Input.GrabUpdated -> handleGrabUpdated(input.grab)
            is Input.GrabUpdatedLocally -> handleGrabUpdatedLocally(input.grab)
            is Input.AddNewItem -> handleAddNewItem(input.scope)
            is Input.ClaimEarningsSeen ->  flowOf(state.copy(claimedEarnings = 0))
            is Input.ShowingClaimDialog ->  flowOf(state.copy(claimGrabData = null))
        }
    }


    private fun handleInitialize(initialize: Input.Initialize) = flow {
        // With cached data, the cached grab is shown at once, and loadingState is not set to
        // Loading while fresh data is fetched.
        initialize.cachedScreenData?.let {
            emit(
                state.copy(
                    grab = it.existingGrab,
                    furnitureShoppable = it.furnitureShoppable,
                )
            )
        } ?: run {
            emit(state.copy(loadingState = LoadingState.Loading))
        }

        // The active id is set before any loading, even when it is empty for a new grab. close
        // sets it back to null.
        userGrabService.setActiveGrabId(initialize.grabId)
        // If there is no current room address, the room id falls back to an empty string.
        val currentRoomId = userGrabService.getCurrentRoomAddress()?.identifier?.value ?: ""
        // An empty grabId means no grab exists yet, so a local grab is built with a title made
        // from the local username and the initial price. Its list holds only the add entry.
        if (initialize.grabId.isEmpty()) {
            val currentLocalUser = localUserSource.localUser.first()
            val title =
                userGrabService.getNewGrabTitle(currentLocalUser.username.value)
            val localGrab = UserGrab.newLocalGrab(
                currentLocalUser,
                title,
                cost = UserGrab.INITIAL_PRICE
            )
            val furnitureShoppable =
                userGrabService.getFurnitureShoppable(initialize.furnitureDescriptorId)
            emit(
                state.copy(
                    roomId = currentRoomId,
                    entityId = initialize.entityId,
                    descriptorId = initialize.furnitureDescriptorId,
                    canClaim = initialize.canClaim,
                    grab = localGrab,
                    grabItems = listOf(AddNewItem),
                    furnitureShoppable = furnitureShoppable,
                    loadingState = LoadingState.Loaded,
                )
            )
        } else {
            try {
                val grab = userGrabService.getUserGrab(initialize.grabId)
                val grabItems = generateGrabItems(grab)
                val furnitureShoppable =
                    userGrabService.getFurnitureShoppable(
                        initialize.furnitureDescriptorId,
                    )

                // If the local user owns the grab and it is already Enabled, setup is skipped.
                // This screen is replaced by the spin screen, which gets the fetched data as
                // cache, and nothing more is emitted.
                if(grab.owner.id == localUserSource.localUser.first().id && grab.state == UserGrabState.Enabled) {
                    router.pop()
                    router.push(SpinUserGrabRoute(
                        grabId = initialize.grabId,
                        entityId = initialize.entityId,
                        furnitureDescriptorId = initialize.furnitureDescriptorId,
                        canClaim = initialize.canClaim,
                        cachedGrabData = CachedUserGrabScreenData(
                            grab,
                            furnitureShoppable,
                        )
                    ))
                    return@flow
                }

                val firstEarning = grab.earnings.firstOrNull()

                // A claim is offered only when claiming is allowed, the grab has at least one
                // earning, and no claim is pending. Only the first earning's amount is used,
                // priced in Gold.
                val claimGrabData = if (initialize.canClaim && firstEarning != null && state.claimGrabData == null) {
                    ClaimGrabData(Price(firstEarning.amount.value, Currency.Gold))
                } else {
                    null
                }

                emit(
                    state.copy(
                        initialGrabVersion = grab.version.value,
                        roomId = currentRoomId,
                        entityId = initialize.entityId,
                        descriptorId = initialize.furnitureDescriptorId,
                        canClaim = initialize.canClaim,
                        grab = grab,
                        grabItems = grabItems,
                        claimGrabData = claimGrabData,
                        furnitureShoppable = furnitureShoppable,
                        loadingState = LoadingState.Loaded,
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled load ends the flow instead of being
                // shown as an Error state.
                throw e
            } catch (_: Throwable) {
                emit(state.copy(loadingState = LoadingState.Error))
            }
        }
    }

    private fun handleAddNewItem(scope: Serializable) = flow<State> {
        val state = state
        // This limit matches the 1000-unit cap in generateGrabItems. For example, a grab holding
        // 250 units asks the selector for up to 750; with no grab loaded it asks for 1000.
        val maxItemsPerLevel = 1000
        val itemsNeeded = maxItemsPerLevel - (state.grab?.itemCount() ?: 0)
        // This flow only navigates and emits no state. The selected items come back through other
        // inputs.
        router.push(UserGrabItemSelectRoute(scope, itemsNeeded))
    }

    private fun handleGrabUpdated(grab: UserGrab) = flow {
        val state = state
        // An update is applied only if it is strictly newer than the held version and has the same
        // grab id. If the state has version 4, version 5 is applied and version 4 is dropped.
        // While no grab is held, the id check fails, so nothing is applied.
        if (grab.version.value > (state.grab?.version?.value ?: 0) && grab.grabId == state.grab?.grabId) {
            emit(state.copy(grab = grab, grabItems = generateGrabItems(grab)))
        }
    }

    private fun handleGrabUpdatedLocally(grab: UserGrab) = flow {
        val state = state
        // Unlike handleGrabUpdated, the grab id is not compared here, so any higher version
        // replaces the current grab.
        if (grab.version.value > (state.grab?.version?.value ?: 0)) {
            emit(state.copy(grab = grab, grabItems = generateGrabItems(grab)))
        }
    }

    private fun handleRemoveItem(grabItem: GrabItem) = flow {
        // Without a loaded grab, removal does nothing and nothing is emitted.
        val grab = state.grab ?: return@flow
        runCatching {
            val newState = state.removeItem(grabItem)
            // The list is built from the state after removal. Each GrabItem holds one unit, so the
            // list has one entry per remaining unit.
            val newItemList = newState
                .selectedGameItems()
            val grab = userGrabService.updateUserGrab(
                roomId = grab.roomId.value,
                entityId = state.entityId,
                grabId = grab.grabId.value,
                title = grab.title.value,
                cost = grab.cost,
                probabilities = grab.updateProbabilitiesForNewItems(newItemList),
                items = newItemList,
            )
            // The removed unit is passed to consumeItems only after updateUserGrab returns. If the
            // update throws, this step is skipped and Error is emitted.
            userGrabService.consumeItems(
                listOf(
                    grabItem.item
                ), true
            )
            // The displayed list keeps the local removal result and is not regenerated from the
            // returned grab.
            newState.copy(
                grab = grab
            )
        }.onSuccess {
            emit(it)
        }.onFailure {
            emit(state.copy(loadingState = LoadingState.Error))
        }
    }

    /**
     * Without a loaded grab, enabling does nothing.
     */
    private fun handleEnable() = flow {
        val grab = state.grab ?: return@flow
        runCatching {
            val grab = userGrabService.enableUserGrab(
                enabled = true,
                grabId = grab.grabId.value
            )
            // Once enabled, the setup screen is replaced by the spin screen, which gets the
            // returned grab as cached data. Failures are printed and loadingState becomes
            // Error.
            router.pop()
            router.push(
                SpinUserGrabRoute(
                    grabId = grab.grabId.value,
                    entityId = state.entityId,
                    furnitureDescriptorId = state.descriptorId,
                    canClaim = state.canClaim,
                    cachedGrabData = CachedUserGrabScreenData(
                        existingGrab = grab,
                        furnitureShoppable = state.furnitureShoppable,
                    )
                )
            )
            // This state is still emitted after the route change and holds the grab that the
            // service returned.
            state.copy(
                grab = grab,
                grabItems = generateGrabItems(grab)
            )
        }
            .onSuccess {
                emit(it)
            }
            .onFailure {
                it.printStackTrace()
                emit(state.copy(loadingState = LoadingState.Error))
            }
    }

    /**
     * Disabling keeps this screen open. The list is rebuilt so that the add entry and the per-item
     * editable flags follow the returned grab.
     */
    private fun handleDisable() = flow {
        val grab = state.grab ?: return@flow
        runCatching {
            val grab = userGrabService.enableUserGrab(
                enabled = false,
                grabId = grab.grabId.value
            )
            state.copy(
                grab = grab,
                grabItems = generateGrabItems(grab)
            )
        }
            .onSuccess {
                emit(it)
            }
            .onFailure {
                it.printStackTrace()
                emit(state.copy(loadingState = LoadingState.Error))
            }
    }

    /**
     * Each public method below only wraps its arguments in an Input. The work happens in the
     * matching handler.
     */
    fun initialize(
        grabId: String,
        entityId: String,
        furnitureDescriptorId: String,
        canClaim: Boolean,
        cachedScreenData: CachedUserGrabScreenData?,
    ) = input(
        Input.Initialize(
            grabId,
            entityId,
            furnitureDescriptorId,
            canClaim,
            cachedScreenData,
        )
    )

    fun enable() = input(Input.Enable)
    fun disable() = input(Input.Disable)
    fun removeItem(grabItem: GrabItem) = input(Input.RemoveItem(grabItem))
    fun addNewItem(scope: Serializable) = input(Input.AddNewItem(scope))
    fun claimEarningsSeen() = input(Input.ClaimEarningsSeen)
    fun showingClaimDialog() = input(Input.ShowingClaimDialog)

    fun grabUpdated(updatedGrab: UserGrab) = input(Input.GrabUpdated(updatedGrab))
    fun grabUpdatedLocally(updatedGrab: UserGrab) = input(Input.GrabUpdatedLocally(updatedGrab))

    /**
     * Navigation to the odds editor happens only for an editable grab that has probabilities.
     * Otherwise the call does nothing.
     */
    fun routeToGrabOddsSetup(scope: Serializable) {
        state.grab?.let {
            if (it.isEditable) {
                val probabilities = it.probabilities
                if (probabilities != null) {
                    router.push(UserGrabRaritySetupRoute(probabilities, scope))
                }
            }
        }
    }

    /**
     * Navigation to the price editor happens only when the grab is editable and has a cost.
     */
    fun routeToGrabPriceSetup(scope: Serializable) {
        state.grab?.let {
            if (it.isEditable) {
                val cost = it.cost
                if (cost != null) {
                    router.push(UserGrabPriceSetupRoute(cost, scope))
                }
            }
        }
    }

    /**
     * Only an editable grab can be renamed. The current title is passed to the name screen.
     */
    fun routeToGrabNameSetup(scope: Serializable) {
        state.grab?.let {
            if (it.isEditable) {
                router.push(UserGrabNameSetupRoute(it.title, scope))
            }
        }
    }

    /**
     * History is reachable whenever a grab is loaded, whether or not it is editable.
     */
    fun routeToGrabHistory() {
        state.grab?.let {
            router.push(UserGrabHistoryRoute(it.grabId))
        }
    }


    /**
     * Builds the display list. The add entry comes first only for an editable grab holding fewer
     * than 1000 units. Then stacks are sorted in ascending order of displayRarity.fbsValue and
     * expanded into single units.
     */
    private fun generateGrabItems(grab: UserGrab): List<GrabSetupDisplayItem> {
        val items = mutableListOf<GrabSetupDisplayItem>()
        val editable = grab.isEditable
        if (editable && grab.itemCount() < 1000) {
            items += AddNewItem
        }
        val rarityValue =
            { item: GameItem -> item.displayRarity.fbsValue }
        grab.items.sortedBy(rarityValue).forEach { item ->
            repeat(item.amount.value) {
                // A stack of amount 3 becomes three GrabItems, each with amount 1. The cast
                // requires every grab item to be a ShoppableGameItem; any other type throws here.
                items += GrabItem((item as ShoppableGameItem).copy(amount = Amount(1)), editable)
            }
        }
        return items
    }

    override fun close() {
        // Clears the active grab id that was set during initialize before the base close runs.
        userGrabService.setActiveGrabId(null)
        super.close()
    }

    init {
        launch {
            // Every grab the service pushes goes through grabUpdated, so stale versions and
            // updates for other grabs are ignored.
            userGrabService.getGrabUpdates().collect(
                FlowCollector {
                    grabUpdated(it)
                }
            )
        }
    }
}
