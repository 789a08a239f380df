package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel

class PurchaseResultsObserver(
    private val viewModel: GameItemViewModel,
    private val dialog: NewGameItemDialog
) {
    // Never returns normally: the shared flow of purchase results does not complete.
    suspend fun observe(): Nothing = with(viewModel) {
        // Suspends the caller until its coroutine is cancelled, so launch it in a lifecycle-bound
        // scope.
        purchaseResults.collect(dialog::handlePurchaseResult)
    }
}
