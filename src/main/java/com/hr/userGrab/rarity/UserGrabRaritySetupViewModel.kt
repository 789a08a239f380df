/*
 * Keeps a list of rarity probabilities for a grab setup screen and saves it. The list always sums
 * to 100 because the last rarity takes up whatever the others leave. The public methods queue
 * Input values, and handleInput turns each one into a flow of State for the Mvi base. Initialize
 * must run with a non-empty list before any probability change, because changes read
 * state.rarities and take its last item. Save takes the grab, room, entity and items from the
 * shared SetupUserGrabViewModel and reports the saved grab back to it.
 */
package com.hr.userGrab.rarity

import com.hr.userGrab.rarity.UserGrabRaritySetupViewModel.Input
import com.hr.userGrab.rarity.UserGrabRaritySetupViewModel.State
import com.hr.models.Probability
import com.hr.models.RarityProbabilityPair
import com.hr.models.UserGrab
import com.hr.userGrab.SetupUserGrabViewModel
import com.hr.userGrab.UserGrabService
import com.dorlaren.mvi.Mvi
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserGrabRaritySetupViewModel(
    private val setupUserGrabViewModel: SetupUserGrabViewModel,
    private val userGrabService: UserGrabService
) : Mvi<Input, State>(initialState = State()) {

    sealed class Input {
        data class Initialize(internal val rarities: List<RarityProbabilityPair>) : Input()
        data class ProbabilityChanged(internal val rarityDisplayItem: UserGrabRarityDisplayItem, val newProbability: String) : Input()
        object Save : Input()
    }

    sealed class SavingState {
        object Idle : SavingState()
        object Saving : SavingState()
        object Success : SavingState()
        data class Failed(private val error: Throwable) : SavingState()
    }

    /**
     * The id field takes part in data class equality, so a fresh UUID makes a new state unequal to
     * the old one even when its rarities are the same.
     */
    data class State(
        val rarities: List<UserGrabRarityDisplayItem> = emptyList(),
        private val id: UUID = UUID.randomUUID(),
        val savingState: SavingState = SavingState.Idle,
    ) {
        /**
         * On an empty rarities list, all returns true, so an uninitialized state counts as valid.
         */
        val isValid: Boolean get() {
            return rarities.all { it.rarityProbabilityPair.isValid}
        }
    }

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Initialize -> {
                handleInitialize(input.rarities)
            }
            is Input.ProbabilityChanged -> {
                handleProbabilityChanged(input.rarityDisplayItem, input.newProbability)
            }
            Input.Save -> {
                doSave()
            }
        }
    }

    fun initialize(rarities: List<RarityProbabilityPair>) = input(Input.Initialize(rarities))
    fun probabilityChanged(rarityDisplayItem: UserGrabRarityDisplayItem, newProbability: String) = input(Input.ProbabilityChanged(rarityDisplayItem, newProbability))
    fun save() = input(Input.Save)

    private fun handleProbabilityChanged(changedItem: UserGrabRarityDisplayItem, newProbabilityStr: String) =
        flow<State> {

            // For example, "" gives 0 and "7a" gives 0. "42" gives 42, while "123" keeps the
            // item's current value.
            val newProbabilityInt = when {
                newProbabilityStr.isEmpty() -> 0
                newProbabilityStr.length > 2 -> changedItem.rarityProbabilityPair.probability.value // dont allow numbers with more than two digits
                else -> {
                    newProbabilityStr.toIntOrNull() ?: 0
                }
            }

            val existingItems = state.rarities

            // create new list with values as entered by user
            val unbalancedItems = existingItems.map {
                // Items are matched by rarity, so each rarity should appear only once. The new
                // pair is copied from changedItem, not from the item in the list.
                if (it.rarityProbabilityPair.rarity == changedItem.rarityProbabilityPair.rarity) {
                    it.copy(
                        rarityProbabilityPair = changedItem.rarityProbabilityPair.copy(
                            probability = Probability(newProbabilityInt)
                        ),
                        isHighlighted = true
                    )
                } else {
                    it.copy(isHighlighted = false)
                }
            }

            // The last item's own entry is left out of the sum, so editing it has no lasting
            // effect. Its value is always recomputed below.
            val autoAdjustItem = unbalancedItems.last()
            val autoAdjustRarity = autoAdjustItem.rarityProbabilityPair.rarity

            // find sum of non adjusted items
            val nonAdjustedRarity = unbalancedItems.dropLast(1)
            val nonAdjustedItemProbabilitiesTotal = nonAdjustedRarity.map { it.rarityProbabilityPair.probability.value }.sum()
            // For example, with 50, 30 and 20, changing the first to 60 gives 60 + 30 = 90, so the
            // last becomes 10. Changing it to 80 gives 110 and a result of -10, which is rejected.
            val adjustedRarityProbability = 100 - nonAdjustedItemProbabilitiesTotal

            // cant allow adjusted probability less than 0
            // instead signal this using new id (signals ui to refresh)
            // to cancel the change being made
            if (adjustedRarityProbability < 0) {
                // The rarities are left as they were and only the id changes, so the UI redraws
                // the old values.
                emit(state.copy(id = UUID.randomUUID()))
                return@flow
            }

            // if valid input then apply auto adjust rarity
            val newItems = unbalancedItems.map {
                when (it.rarityProbabilityPair.rarity) {
                    autoAdjustRarity -> it.copy(
                            rarityProbabilityPair = it.rarityProbabilityPair.copy(
                                probability = Probability(adjustedRarityProbability)
                            )
                        )
                    else -> it
                }
            }

            // emit new items
            emit(
                state.copy(
                    rarities = newItems,
                    id = UUID.randomUUID()
                )
            )
        }

    private fun handleInitialize(rarities: List<RarityProbabilityPair>) = flow<State> {
        // The last item gets no up or down controls because its value is always computed from the
        // others.
        val firstItems = rarities.mapIndexed { index, it ->
            val isLast = index == rarities.lastIndex
            UserGrabRarityDisplayItem(
                rarityProbabilityPair = it,
                showDown = !isLast,
                showUp = !isLast,
                isHighlighted = false,
            )
        }
        emit(state.copy(rarities = firstItems))
    }

    private fun doSave() = flow<State> {

        // The setup state is read once, so all of the update arguments come from a single
        // snapshot.
        val setupState = setupUserGrabViewModel.state
        val userGrab = setupState.grab
        // This snapshot is taken before Saving is emitted. The Success and Failed states are built
        // from it, so they carry the rarities as they were when the save began.
        val savingStartState = state

        emit(savingStartState.copy(savingState = SavingState.Saving))

        val rarities = state.rarities.map { it.rarityProbabilityPair }

        // Because userGrab!! is evaluated inside runCatching, a null grab ends in Failed rather
        // than escaping the flow.
        kotlin.runCatching {
            userGrabService.updateUserGrab(
                roomId = setupState.roomId,
                entityId = setupState.entityId,
                grabId = userGrab!!.grabId.value,
                title = userGrab.title.value,
                cost = userGrab.cost,
                probabilities = rarities,
                items = setupState.selectedGameItems()
            )
        }.onSuccess {
            // The updated grab is handed to the setup view model before Success is emitted.
            setupUserGrabViewModel.grabUpdatedLocally(it)
            emit(savingStartState.copy(savingState = SavingState.Success))
        }.onFailure {
            emit(savingStartState.copy(savingState = SavingState.Failed(it)))
        }
    }
}
