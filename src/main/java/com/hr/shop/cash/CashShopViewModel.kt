package com.hr.shop.cash

import com.hr.models.shop.CashShop
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class CashShopViewModel(
    val service: CashShopService
) : Mvi<CashShopViewModel.Input, CashShopViewModel.State>(State.Idle) {

    init {
        // Load the shop once; failures are ignored and the state stays Idle
        launch {
            service.runCatching { fetchCashShop() }
                .onSuccess {
                    // The result goes through input so the state change happens in handleInput
                    // rather than being set here; no shop leaves the state Idle.
                    it?.let { shop -> input(Input.Init(shop)) }
                }
        }
    }

    /**
     * Each Init emits exactly one Loaded state, replacing any earlier one.
     */
    override fun handleInput(input: Input): Flow<State> = when (input) {
        is Input.Init -> flowOf(State.Loaded(input.cashShop))
    }

    /**
     * Idle lasts until the first successful fetch, and forever if it fails.
     */
    sealed class State {
        object Idle : State()
        data class Loaded(val cashShop: CashShop) : State()
    }

    sealed class Input {
        data class Init(val cashShop: CashShop) : Input()
    }
}
