/*
 * View-presenter contract in which the view only renders a shop page. Presenter declares no
 * methods of its own.
 */
package com.valritix.android.featureshop.drops

import com.valritix.android.jmodel.shop.model.ShopPageModel

interface GrabListContract {

    interface View {

        fun renderShopPage(shopPage: ShopPageModel)
    }

    interface Presenter
}
