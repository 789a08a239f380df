/*
 * Defines the two sides of the inventory screen. The presenter attaches to a view, sets it up from
 * the equipped clothes, and drives it through the View methods. The view reports user actions back
 * through AvatarInventoryListener.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.inventory.ClothingGroup

interface AvatarInventoryContract {
    /**
     * Because Presenter extends the listener, it can pass itself as `listener` in
     * `setupInventoryView`.
     */
    interface Presenter : AvatarInventoryListener {
        fun attachView(view: View)
        fun detachView()
        fun setupInventory(clothes: Array<ClothingModel>)
        fun setOutfitChangedListener(outfitChangedListener: OutfitChangedListener)
    }

    interface View {
        fun showSavedOutfits()
        fun hideSavedOutfits()
        fun hideNftOutfits()
        fun showFilters()
        fun hideFilters()
        fun setOwnedItems(clothesInSection: List<ClothingModel>)
        fun refreshOwnedItems(clothesInSection: List<ClothingModel>)
        fun refreshEquippedClothing(equippedClothing: Array<ClothingModel>)
        /**
         * Gives the view everything it needs to build the screen in one call: equipped clothes,
         * skin colors, groups, the rarity flag, the initially selected group and the listener.
         */
        fun setupInventoryView(
            clothes: Array<ClothingModel>,
            skinColors: Array<String>,
            clothingGroups: List<ClothingGroup>,
            showRarity: Boolean,
            clothingGroupDefaultIndex: ClothingGroup,
            listener: AvatarInventoryListener
        )

        fun showColorPicker(data: Array<String>)
        fun setActiveColorInColorPicked(colorIndex: Int)
        fun hideColorPicker()
        fun showItemName(name: String)
        fun showSkinColors(data: Array<ClothingModel>)
        fun setStarredFilter(isStarred: Boolean)
    }
}
