package com.valritix.android.featureshop.collection

import com.valritix.android.jmodel.shop.model.ItemCollectionModel

interface ShopCollectionContract {

    interface View {
        fun renderItemCollection(itemCollectionModel: ItemCollectionModel)
    }

    interface Presenter {
        fun fetchItemCollection(collectionId: String)
    }
}
