/*
 * Keeps the list of in-app sales as view state, seeded by init and refreshed from the cash shop
 * each time the notification service signals a sales update. Construction launches collection of
 * that update flow, turning every signal into an Update input. handleInput maps Init to a flow
 * that emits the given list, and Update to a flow that fetches the shop's current sales.
 */
package com.hr.sales

import com.hr.models.IapSale
import com.hr.notifications.NotificationService
import com.hr.shop.cash.CashShopService
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SalesViewModel(
    private val cashShopService: CashShopService,
    private val notificationService: NotificationService
) : Mvi<SalesViewModel.Input, SalesViewModel.State>(SalesViewModel.State()) {

    init {
        launch {
            notificationService.salesUpdateFlow().collect {
                input(Input.Update)
            }
        }
    }

    fun init(sales: List<IapSale>) = input(Input.Init(sales))

    override fun handleInput(input: Input): Flow<State> {
        return when (input) {
            is Input.Init -> doInit(input.sales)
            Input.Update -> doUpdate()
        }
    }

    private fun doInit(list: List<IapSale>): Flow<State> = flow {
        emit(State(list))
    }

    private fun doUpdate(): Flow<State> {
        return flow {
            // A missing shop gives an empty list; a failed fetch emits nothing, leaving the
            // previous state unchanged.
            runCatching { cashShopService.fetchCashShop()?.sales ?: emptyList() }
                .onSuccess { emit(State(sales = it)) }
        }
    }

    sealed class Input {
        data class Init(val sales: List<IapSale>) : Input()
        object Update : Input()
    }

    data class State(val sales: List<IapSale> = emptyList())
}
