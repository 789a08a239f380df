/*
 * Wraps a function taking the view model and forwards each call to it unchanged.
 */
package com.valritix.android.featureshop.gacha

import com.hr.shop.GachaViewModel

private class GachaDialogViewModelBlock(
    private val block: (GachaViewModel) -> Unit
) : (GachaViewModel) -> Unit {
    override fun invoke(viewModel: GachaViewModel) {
        block.invoke(viewModel)
    }
}
