/*
 * Wraps a captured raw integer in Amount and selects it on the view model when invoked.
 */
package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel
import com.hr.models.Amount

class SelectAmountAction(private val newValue: Int) : (GameItemViewModel) -> Unit {
    override fun invoke(viewModel: GameItemViewModel) {
        // A fresh Amount is built from the same captured value on every invocation.
        viewModel.selectAmount(Amount(newValue))
    }
}
