/*
 * Sets up the shop collection dependencies as shank providers. The preferences and the collection
 * service are built by `new` providers, and the view model by a `scoped` provider. The view model
 * takes its service from `shopCollectionService.invoke()`, so it gets a fresh
 * `ShopCollectionServiceImpl` when it is built.
 */
package com.hr.ui.shop.collection

import com.valritix.android.bridge.ShopCollectionServiceImpl
import com.valritix.android.di.CommonComponent
import com.valritix.android.gluecodium.shop.FetchItemCollectionService
import com.valritix.android.gluecodium.shop.ItemCollectionUpdateNotifier
import com.hr.shop.ShopCollectionService
import com.hr.shop.ShopCollectionViewModel
import com.hr.shop.ShopPreferences
import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.new
import life.shank.scoped

object ShopCollectionModule {
    /**
     * Preferences come from the shared preferences manager of `CommonComponent`, which is looked
     * up when the provider is invoked.
     */
    val shopPreferences: NewProvider0<ShopPreferences> = new { CommonComponent.get().sharedPreferencesManager() }

    val shopCollectionService: NewProvider0<ShopCollectionService> = new {
        val service = FetchItemCollectionService()
        // The current notifier is read inside the lambda, so it is looked up at invoke time, not
        // when the module loads.
        val notifier = ItemCollectionUpdateNotifier.getCurrent()
        ShopCollectionServiceImpl(service, notifier)
    }

    val shopCollectionViewModel: ScopedProvider0<ShopCollectionViewModel> =
        scoped { ShopCollectionViewModel(shopCollectionService.invoke()) }
}
