/*
 * Defines the view and presenter roles for the shop items screen. The presenter fetches buyable
 * clothing, furniture or avatar descriptors and reacts to page changes. The view draws the
 * results.
 */
package com.valritix.android.featureshop.items

import com.valritix.android.jmodel.closet.model.ShoppableModel

interface ShopItemsContract {
    interface View {
        /**
         * Each pair links an Int to its list of descriptors, and changedPages is a set of those
         * Ints.
         */
        fun renderItems(items: List<Pair<Int, List<ShoppableModel>>>, changedPages: Set<Int>)
        fun renderFilteredItems(descriptors: List<ShoppableModel>, page: Int)
    }

    interface Presenter {
        fun fetchBuyableClothingDescriptors()
        fun fetchBuyableFurnitureDescriptors()
        fun fetchBuyableAvatarDescriptors()
        fun onPageChanged(page: Int)
    }
}
