package com.valritix.android.featureshop.detail

import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.ItemCollectionOfferModel
import com.valritix.android.jmodel.shop.model.ShopOfferModel

interface ShopItemDetailContract {

    interface View {
        fun showSuccessMessage(gameItem: GameItemModel, itemName: String, quantity: Int)
        fun showCollectionSuccessMessage(itemCollectionOfferModel: ItemCollectionOfferModel, quantity: Int)
        fun showErrorMessage(message: String)
        fun routeToCashShop()
        fun routeToBubbleShop()
        fun itemPurchasedSuccessfully()
    }

    /**
     * overrideCurrencyCheck buys without checking the balance (a free purchase of the collection).
     */
    interface Presenter {
        fun buyItem(clothing: ClothingDescriptorModel, quantity: Int, overrideCurrencyCheck: Boolean)
        fun buyItem(furniture: FurnitureDescriptorModel, quantity: Int, overrideCurrencyCheck: Boolean)
        fun buyItem(shopOffer: ShopOfferModel, cost: CurrencyModel?, quantity: Int, overrideCurrencyCheck: Boolean)
    }
}
