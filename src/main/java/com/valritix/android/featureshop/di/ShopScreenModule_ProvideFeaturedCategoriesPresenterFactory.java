/*
 * Creates FeaturedCategoriesContract.Presenter instances for Dagger by passing a ShopBridge to
 * ShopScreenModule.provideFeaturedCategoriesPresenter. get() fetches the bridge from its provider
 * and forwards to the static provideFeaturedCategoriesPresenter, which both the factory and direct
 * callers can use.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.featured.FeaturedCategoriesContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideFeaturedCategoriesPresenterFactory implements Factory<FeaturedCategoriesContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  public ShopScreenModule_ProvideFeaturedCategoriesPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
  }

  @Override
  public FeaturedCategoriesContract.Presenter get() {
    // The bridge provider is consulted on each call rather than once at construction, so later
    // calls see whatever bridge it currently supplies.
    return provideFeaturedCategoriesPresenter(module, shopBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideFeaturedCategoriesPresenterFactory create(
      ShopScreenModule module, Provider<ShopBridge> shopBridgeProvider) {
    return new ShopScreenModule_ProvideFeaturedCategoriesPresenterFactory(module, shopBridgeProvider);
  }

  public static FeaturedCategoriesContract.Presenter provideFeaturedCategoriesPresenter(
      ShopScreenModule instance, ShopBridge shopBridge) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturedCategoriesPresenter(shopBridge));
  }
}
