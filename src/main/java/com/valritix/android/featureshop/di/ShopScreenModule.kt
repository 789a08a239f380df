/*
 * Builds the presenter behind each shop screen contract. Bridges and the billing manager come in
 * as parameters, while other services are read at call time from static accessors such as
 * AppModule, FeatureModule and ActivityBadgeModule. Each call makes a new presenter and nothing is
 * cached here, so two calls never share presenter state. The same CashShopPresenter class is
 * returned under two different contracts.
 */
package com.valritix.android.featureshop.di

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeModule
import com.valritix.android.featureshop.cash.CashShopContract
import com.valritix.android.featureshop.cash.CashShopPresenter
import com.valritix.android.featureshop.cash.iap.IAPPageContract
import com.valritix.android.featureshop.cash.page.CashShopPageContract
import com.valritix.android.featureshop.cash.iap.IAPPagePresenter
import com.valritix.android.featureshop.collection.ShopCollectionContract
import com.valritix.android.featureshop.collection.ShopCollectionPresenter
import com.valritix.android.featureshop.detail.ShopItemDetailContract
import com.valritix.android.featureshop.detail.ShopItemDetailPresenter
import com.valritix.android.featureshop.drops.GrabListContract
import com.valritix.android.featureshop.drops.GrabListPresenter
import com.valritix.android.featureshop.featured.FeaturedCategoriesContract
import com.valritix.android.featureshop.featured.FeaturedCategoriesPresenter
import com.valritix.android.featureshop.gacha.GachaContract
import com.valritix.android.featureshop.gacha.GachaPresenter
import com.valritix.android.featureshop.gacha.machine.GachaMachineContract
import com.valritix.android.featureshop.gacha.machine.GachaMachinePresenter
import com.valritix.android.featureshop.items.ShopItemsContract
import com.valritix.android.featureshop.items.ShopItemsPresenter
import com.hr.AppModule
import com.hr.iap.BillingManager
import com.hr.ui.feature.FeatureModule

class ShopScreenModule {
    /**
     * localUserBridge is accepted but not passed on. The presenter gets the activity badge
     * repository from ActivityBadgeModule instead.
     */
    fun  provideShopItemsPresenter(shopBridge: ShopBridge, localUserBridge: LocalUserBridge): ShopItemsContract.Presenter {
        return ShopItemsPresenter(shopBridge, ActivityBadgeModule.activityBadgeRepository())
    }

    fun provideIAPPagePresenter(shopBridge: ShopBridge, localUserBridge: LocalUserBridge, billingManager: BillingManager): IAPPageContract.Presenter {
        // Only the three parameters come from the caller. The shop tracker, feature service and
        // logging service are fetched from static accessors each time this runs.
        return IAPPagePresenter(shopBridge, localUserBridge, billingManager, AppModule.shopTracker(), FeatureModule.featureService(), AppModule.loggingService())
    }

    fun provideShopCollectionPresenter(shopBridge: ShopBridge): ShopCollectionContract.Presenter = ShopCollectionPresenter(shopBridge)

    fun provideShopItemDetailPresenter(shopBridge: ShopBridge, localUserBridge: LocalUserBridge): ShopItemDetailContract.Presenter =
        ShopItemDetailPresenter(shopBridge, localUserBridge)

    /**
     * The gacha presenter and the gacha machine presenter below both take an EventBridge, but only
     * this one also needs the local user bridge.
     */
    fun provideGachaPresenter(shopBridge: ShopBridge, localUserBridge: LocalUserBridge, eventBridge: EventBridge): GachaContract.Presenter =
        GachaPresenter(shopBridge, localUserBridge, eventBridge)

    fun provideGachaMachinePresenter(shopBridge: ShopBridge, eventBridge: EventBridge): GachaMachineContract.Presenter =
        GachaMachinePresenter(shopBridge, eventBridge)

    fun provideGrabListPresenter(shopBridge: ShopBridge): GrabListContract.Presenter = GrabListPresenter(shopBridge)

    /**
     * Both this method and provideCashShopPresenter build a CashShopPresenter, so that class
     * serves as CashShopContract.Presenter and as CashShopPageContract.Presenter. Each method
     * makes its own instance, so the two contracts never share one presenter.
     */
    fun provideCashPresenter(shopBridge: ShopBridge, localUserBridge: LocalUserBridge): CashShopContract.Presenter =
        CashShopPresenter(shopBridge, localUserBridge)

    fun provideCashShopPresenter(shopBridge: ShopBridge, localUserBridge: LocalUserBridge): CashShopPageContract.Presenter =
        CashShopPresenter(shopBridge, localUserBridge)

    /** shopBridge is accepted but not handed on: the presenter asks nothing of it. */
    fun provideFeaturedCategoriesPresenter(shopBridge: ShopBridge): FeaturedCategoriesContract.Presenter = FeaturedCategoriesPresenter()
}
