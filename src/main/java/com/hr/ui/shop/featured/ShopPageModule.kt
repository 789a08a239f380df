/*
 * Provides a shop page service, built fresh on each call. It also provides a
 * `FeaturedListViewModel` for each scope and page id, built from that page service and the
 * collection service of `ShopCollectionModule`.
 */
package com.hr.ui.shop.featured

import com.valritix.android.bridge.ShopPageServiceImpl
import com.valritix.android.gluecodium.shop.FetchShopPageService
import com.hr.shop.ShopPageService
import com.hr.shop.featured.FeaturedListViewModel
import com.hr.ui.shop.collection.ShopCollectionModule
import life.shank.NewProvider0
import life.shank.ScopedProvider1
import life.shank.new
import life.shank.scoped

object ShopPageModule {
    val shopPageService: NewProvider0<ShopPageService> = new {
        ShopPageServiceImpl(FetchShopPageService())
    }

    /**
     * `pageId` is the provider parameter and is passed to the view model, so different ids give
     * separate instances.
     */
    val featuredListViewModel: ScopedProvider1<String, FeaturedListViewModel> = scoped { pageId: String ->
        FeaturedListViewModel(pageId, shopPageService.invoke(), ShopCollectionModule.shopCollectionService.invoke())
    }
}
