/*
 * Declares how seven shop screens get their fields filled, with one inject overload for each
 * fragment or dialog type. ShopFeatureComponent.shopScreenComponent returns it, so a screen
 * reaches it through ShopFeatureComponent.get() after init.
 */
package com.valritix.android.featureshop.di

import com.valritix.android.featureshop.ShopFragment
import com.valritix.android.featureshop.cash.CashShopFragment
import com.valritix.android.featureshop.collection.ShopCollectionFragment
import com.valritix.android.featureshop.detail.ShopItemDetailFragment
import com.valritix.android.featureshop.cash.iap.IAPPage
import com.valritix.android.featureshop.items.ShopItemsFragment
import com.valritix.android.featureshop.popup.CashShopItemInfoDialog

interface ShopScreenComponent {

    /**
     * The overload is chosen by the static type of the argument, so each screen must be passed as
     * its own class.
     */
    fun inject(fragment: ShopFragment)
    fun inject(fragment: ShopItemsFragment)
    fun inject(dialog: CashShopItemInfoDialog)
    fun inject(fragment: IAPPage)
    fun inject(fragment: ShopCollectionFragment)
    fun inject(fragment: ShopItemDetailFragment)
    fun inject(fragment: CashShopFragment)
}
