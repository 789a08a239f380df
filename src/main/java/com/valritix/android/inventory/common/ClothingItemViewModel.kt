/*
 * Wraps one owned clothing model as an inventory row of view type 1.
 */
package com.valritix.android.inventory.common

import com.valritix.android.jmodel.closet.model.ClothingModel

data class ClothingItemViewModel(val clothingModel: ClothingModel) : BaseInventoryViewModel {
    override fun getViewType(): Int = 1

    companion object
}
