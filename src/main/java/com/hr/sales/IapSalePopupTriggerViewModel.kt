/*
 * Turns ShowIapSalePopup events from the event bus into state holding the sale to display, and
 * clears that sale when setShown is called. Bus events enter through the init collector and become
 * Input values, and handleInput turns each one into a single copied State.
 */
package com.hr.sales

import com.hr.EventBus
import com.hr.models.IapSale
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class IapSalePopupTriggerViewModel constructor(
    private val eventBus: EventBus,
) : Mvi<IapSalePopupTriggerViewModel.Input, IapSalePopupTriggerViewModel.State>(State()) {

    sealed class Input {
        object SetShown : Input()
        data class ShowIapSale(val iapSale: IapSale) : Input()
    }

    data class State(
        val iapSaleToShow: IapSale? = null,
    )

    data class ShowIapSalePopup(val iapSale: IapSale)

    init {
        launch {
            eventBus.asFlow()
                .collect {
                    // Other event types on the bus are ignored.
                    if (it is ShowIapSalePopup) {
                        input(Input.ShowIapSale(it.iapSale))
                    }
                }
        }
    }

    /**
     * Call this after displaying the popup so the state no longer holds that sale.
     */
    fun setShown(): Boolean = input(Input.SetShown)

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            Input.SetShown -> flowOf(state.copy(iapSaleToShow = null))
            is Input.ShowIapSale -> flowOf(state.copy(iapSaleToShow = input.iapSale))
        }
    }
}
