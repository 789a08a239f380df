/*
 * Callbacks from the inventory view to its presenter: group, item, color and skin-color choices,
 * with item callbacks carrying the grid index.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.ClothingGroup

interface AvatarInventoryListener {
    fun onClothingGroupSelected(clothingGroup: ClothingGroup)
    fun onItemSelected(clothingModel: ClothingModel, itemIndex: Int)
    fun onItemDeselected(clothingModel: ClothingModel, itemIndex: Int)
    fun onColorSelectedListener(colorIndex: Int, clothingGroup: ClothingGroup)
    fun onSkinColorChanged(colorIndex: Int)
}
