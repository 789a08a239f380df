/*
 * Labels an inventory section with its text, as a row of view type 0.
 */
package com.valritix.android.inventory.common

data class HeaderViewModel(val headerText: String) : BaseInventoryViewModel {
    override fun getViewType(): Int = 0

    companion object
}
