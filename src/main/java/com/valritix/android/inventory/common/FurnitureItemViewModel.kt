/*
 * Wraps one furniture model as an inventory row of view type 2.
 */
package com.valritix.android.inventory.common

import com.valritix.android.jmodel.closet.model.FurnitureModel

data class FurnitureItemViewModel(val furnitureModel: FurnitureModel) : BaseInventoryViewModel {
    override fun getViewType(): Int = 2

    companion object
}
