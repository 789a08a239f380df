/*
 * Adds inventory items chosen in a picker to an already loaded user grab and saves the result. The
 * init block copies each picker state's selected items into this state, and initialize sets the
 * item cap that isValid checks. Save reads the room, entity and grab from the setup view model,
 * joins the new items with the grab's current ones, recalculates probabilities, updates the grab
 * through the service and then consumes the new items. On success the setup view model gets the
 * updated grab; an exception in those steps ends in a Failed state.
 */
package com.hr.userGrab

import com.hr.inventoryItemPicker.UserGrabInventoryItemPickerViewModel
import com.hr.sellItems.DisplayOwnedItem
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * ViewModel for choosing inventory items to add to an existing user grab.
 */
class UserGrabItemSelectionViewModel(
    private val setupUserGrabViewModel: SetupUserGrabViewModel,
    private val inventoryItemPickerViewModel: UserGrabInventoryItemPickerViewModel,
    private val userGrabService: UserGrabService,
) : Mvi<UserGrabItemSelectionViewModel.Input, UserGrabItemSelectionViewModel.State>(State()) {

    data class State(
        val selectedItems: List<DisplayOwnedItem> = emptyList(),
        val savingState: SavingState = SavingState.Idle,
        private val maxItemCount: Int = 0,
    ) {
        /**
         * The cap is 0 until Initialize arrives, so any non-empty selection counts as invalid;
         * with a cap of 3, four items give false.
         */
        fun isValid(): Boolean = selectedItems.size <= maxItemCount
    }

    sealed class SavingState {
        object Idle : SavingState()
        object Saving : SavingState()
        object Success : SavingState()
        data class Failed(private val error: Throwable) : SavingState()
    }

    sealed class Input {
        data class Initialize(internal val maxItemCount: Int) : Input()
        data class ItemsSelected(internal val items: List<DisplayOwnedItem>) : Input()
        object Save : Input()
    }

    init {
        launch {
            // Each picker emission becomes an ItemsSelected input, even if the selection has not
            // changed, so selectedItems always mirrors the picker's latest list.
            inventoryItemPickerViewModel.states.collect { inventoryState ->
                input(Input.ItemsSelected(inventoryState.selectedItems))
            }
        }
    }

    fun initialize(maxItemCount: Int) = input(Input.Initialize(maxItemCount))

    fun save() = input(Input.Save)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Initialize -> handleInitialize(input.maxItemCount)
        is Input.ItemsSelected -> handleItemsSelected(input.items)
        Input.Save -> doSave()
    }

    private fun handleInitialize(maxItemCount: Int) = flow {
        // Copying the current state keeps the selection and saving state and changes only the cap.
        emit(state.copy(maxItemCount = maxItemCount))
    }

    private fun handleItemsSelected(items: List<DisplayOwnedItem>) = flow {
        emit(state.copy(selectedItems = items))
    }

    private fun doSave() = flow {
        // Saving is emitted before any work, so observers see progress while the service calls
        // run.
        emit(state.copy(savingState = SavingState.Saving))

        val result = runCatching {
            val setupState = setupUserGrabViewModel.state
            val roomId = setupState.roomId
            val entityId = setupState.entityId
            // The thrown exception is caught by runCatching and ends as SavingState.Failed.
            val existingGrab = setupState.grab ?: error("No grab loaded")

            // Convert selected items to ShoppableGameItems
            val newItems = state.selectedItems.mapNotNull { it.toGameItem() }

            // Combine existing items with new ones
            val allItems = newItems + setupState.selectedGameItems()

            // Recalculate rarity probabilities for the combined items
            val gradedItems = existingGrab.updateProbabilitiesForNewItems(allItems)

            val updatedGrab = userGrabService.updateUserGrab(
                roomId,
                entityId,
                existingGrab.grabId.value,
                existingGrab.title.value,
                existingGrab.cost,
                gradedItems,
                allItems,
            )

            // Consume the newly selected items
            userGrabService.consumeItems(newItems, false)

            updatedGrab
        }

        // The setup view model is updated before Success is emitted, so it already holds the new
        // grab when observers react.
        result.fold(
            onSuccess = { grab ->
                setupUserGrabViewModel.grabUpdatedLocally(grab)
                emit(state.copy(savingState = SavingState.Success))
            },
            onFailure = { error ->
                emit(state.copy(savingState = SavingState.Failed(error)))
            },
        )
    }
}
