/*
 * No-argument callback that makes the held dialog render its sale-ended state.
 */
package com.hr.ui.gameitem

class SaleEndedAction(private val dialog: NewGameItemDialog) : () -> Unit {
    override fun invoke() {
        dialog.renderSaleEnded()
    }
}
