/*
 * Turns typed price text or a starting price into a state that holds the capped price, the current
 * tax and the amount left after tax, and saves that price for the grab held by the parent setup
 * view model. Public methods wrap calls as Input values, and handleInput sends each one to a flow
 * of new states in the Mvi base. Saving reads the room, entity, grab and selected items from the
 * parent's state, so the parent must hold a grab first; otherwise the flow ends after emitting
 * Saving.
 */
package com.hr.userGrab.price

import com.hr.models.Currency
import com.hr.models.Price
import com.hr.userGrab.SetupUserGrabViewModel
import com.hr.userGrab.UserGrabService
import com.dorlaren.mvi.Mvi
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class UserGrabPriceSetupViewModel(
    private val setupUserGrabViewModel: SetupUserGrabViewModel,
    private val userGrabService: UserGrabService,
) : Mvi<UserGrabPriceSetupViewModel.Input, UserGrabPriceSetupViewModel.State>(
    initialState = State(),
) {
    sealed class Input {
        data class PriceUpdated(val updatedPriceString: String) : Input()
        data class Initialize(val currentPrice: Price) : Input()
        object Save : Input()
    }

    data class State(
        val price: Price = Price(0, Currency.Gold),
        val priceYouGet: Price = Price(0, Currency.Gold),
        val id: UUID = UUID.randomUUID(),
        val savingState: SavingState = SavingState.Idle,
        val tax: Int = 0,
    ) {
        /**
         * Valid amounts run from 10 up to 99,999 inclusive; updates cap the top, but 0 from bad
         * text stays invalid.
         */
        val isValid = 10 <= price.amount && price.amount < 100_000
    }

    sealed class SavingState {
        object Idle : SavingState()
        object Saving : SavingState()
        object Success : SavingState()
        data class Failed(val error: Throwable) : SavingState()
    }

    companion object

    fun initialize(currentPrice: Price) = input(Input.Initialize(currentPrice))
    fun priceUpdated(newPriceString: String) = input(Input.PriceUpdated(newPriceString))
    fun save() = input(Input.Save)

    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.PriceUpdated -> handlePriceUpdate(input.updatedPriceString)
        is Input.Initialize -> handleInitialize(input.currentPrice)
        Input.Save -> doSave()
    }

    private fun doSave(): Flow<State> = flow {
        // Saving is emitted before the service call, so observers see progress while it runs.
        emit(state.copy(savingState = SavingState.Saving))
        runCatching {
            val routeState = setupUserGrabViewModel.state
            val roomId = routeState.roomId
            val entityId = routeState.entityId
            val currentGrab = routeState.grab ?: return@flow

            userGrabService.updateUserGrab(
                roomId = roomId,
                entityId = entityId,
                grabId = currentGrab.grabId.value,
                title = currentGrab.title.value,
                cost = state.price,
                probabilities = currentGrab.probabilities,
                items = routeState.selectedGameItems(),
            )
        }.onSuccess { grab ->
            setupUserGrabViewModel.grabUpdatedLocally(grab)
            emit(state.copy(savingState = SavingState.Success))
        }.onFailure { e ->
            emit(state.copy(savingState = SavingState.Failed(e)))
        }
    }

    private fun handlePriceUpdate(priceString: String) = flow {
        // "1,500" becomes 1500; empty or non-numeric text becomes 0.
        val price = priceString.replace(",", "").toIntOrNull() ?: 0

        emitAll(updateStateWithNewPrice(price))
    }

    private fun handleInitialize(price: Price) = updateStateWithNewPrice(price.amount)

    private fun updateStateWithNewPrice(price: Int) = flow {
        // Only the upper bound is capped here; negative numbers pass through unchanged.
        val actualPrice = price.coerceAtMost(99_999)
        val tax = userGrabService.getTax()
        // Copying the current price keeps its currency and changes only the amount.
        val newPrice = state.price.copy(amount = actualPrice)
        // With price 1000 and tax 15, 1000 × 0.85 = 850; toInt truncates any fraction.
        val priceYouGet = newPrice.copy(
            amount = (newPrice.amount * (1 - tax / 100.0)).toInt()
        )

        // A new id on each update makes every emitted state distinct, even when the price is
        // unchanged.
        val newState = UUID.randomUUID()

        emit(
            state.copy(
                price = newPrice,
                priceYouGet = priceYouGet,
                id = newState,
                tax = tax,
            )
        )
    }
}
