/*
 * Captures one game item and passes it to the view model's purchaseItem when invoked.
 */
package com.hr.ui.gameitem

import com.hr.gameitem.GameItemViewModel
import com.hr.models.GameItem

class PurchaseItemAction(private val gameItem: GameItem) : (GameItemViewModel) -> Unit {
    override fun invoke(viewModel: GameItemViewModel) {
        viewModel.purchaseItem(gameItem)
    }
}
