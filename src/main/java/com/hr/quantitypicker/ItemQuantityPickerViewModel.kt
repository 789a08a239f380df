/*
 * Turns an init request into one Loaded state for a quantity picker, holding the item, how many of
 * it the local user has available and, for gold bar furniture only, its shoppable. Callers use
 * init, which hands an Input.Init to the Mvi base. handleInput routes it to doInit, whose flow
 * runs the lookups and then emits once. Before any init, the state is Idle.
 */
package com.hr.quantitypicker

import com.hr.inventory.ShoppableProvider
import com.hr.localUser.LocalUserService
import com.hr.models.Clothing
import com.hr.models.Furniture
import com.hr.models.FurnitureShoppable
import com.hr.models.FurnitureType
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ItemQuantityPickerViewModel(
    private val localUserService: LocalUserService,
    val shoppableProvider: ShoppableProvider
) : Mvi<ItemQuantityPickerViewModel.Input, ItemQuantityPickerViewModel.State>(State.Idle) {

    sealed class Input {
        data class Init(val existingItem: GameItem, val itemAlreadyAddedToTrade: Boolean) : Input()
    }

    sealed class State {
        object Idle : State()
        data class Loaded(
            val existingItem: GameItem,
            val shoppable: FurnitureShoppable?,
            val quantity: Int,
            val itemAlreadyAddedToTrade: Boolean
        ) : State()
    }

    /**
     * Passes the request through the Mvi input call and returns that call's Boolean unchanged.
     */
    fun init(gameItem: GameItem, itemAlreadyAddedToTrade: Boolean): Boolean =
        input(Input.Init(gameItem, itemAlreadyAddedToTrade))

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.Init -> doInit(input.existingItem, input.itemAlreadyAddedToTrade)
        }

    private fun doInit(item: GameItem, itemAlreadyAddedToTrade: Boolean) =
        flow {
            val quantity = getExistingItemQuantity(item)
            // Only gold bar furniture keeps its shoppable in the loaded state
            val shoppable = shoppableProvider.getFurnitureShoppable(item.id?.value ?: "")
                .takeIf {
                    // The type check also smart-casts the value so that its type can be read.
                    // Anything else becomes null.
                    it is FurnitureShoppable &&
                        it.type == FurnitureType.GoldBar
                }
            // The flow emits this single Loaded state and never returns to Idle.
            emit(
                State.Loaded(
                    item,
                    shoppable,
                    quantity,
                    itemAlreadyAddedToTrade
                )
            )
        }

    /**
     * Owned stock wins over the item's own amount. If the user has 3 available and the item says
     * 1, the result is 3. When there is no match or no available amount, the result is 1.
     */
    private suspend fun getExistingItemQuantity(item: GameItem): Int =
        when (item.type) {
            GameItemType.Clothing -> {
                localUserService
                    .fetchOwnedClothingItems()
                    .firstOrNull { it.gameItemKey() == item.gameItemKey() }
                    ?.availableAmount?.value
                    ?: (0 + item.amount.value)
            }
            GameItemType.Furniture -> {
                // Furniture is matched by id value, while clothing is matched by gameItemKey.
                localUserService
                    .fetchOwnedFurniture()
                    .firstOrNull { it.id.value == item.id?.value }
                    ?.availableAmount?.value
                    ?: (0 + item.amount.value)
            }
            else -> item.amount.value
        }
}
