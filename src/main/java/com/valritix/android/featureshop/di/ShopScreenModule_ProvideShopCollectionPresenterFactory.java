/*
 * Supplies ShopCollectionContract.Presenter to Dagger by calling
 * ShopScreenModule.provideShopCollectionPresenter with a ShopBridge taken from a provider. get()
 * resolves the bridge at call time and routes through the static provideShopCollectionPresenter,
 * so the null check applies on both paths.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.collection.ShopCollectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideShopCollectionPresenterFactory implements Factory<ShopCollectionContract.Presenter> {
  private final ShopScreenModule module;

  /**
   * Held as a Provider rather than a ShopBridge, so the bridge is looked up only when get() runs.
   */
  private final Provider<ShopBridge> shopBridgeProvider;

  public ShopScreenModule_ProvideShopCollectionPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
  }

  @Override
  public ShopCollectionContract.Presenter get() {
    return provideShopCollectionPresenter(module, shopBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideShopCollectionPresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider) {
    return new ShopScreenModule_ProvideShopCollectionPresenterFactory(module, shopBridgeProvider);
  }

  public static ShopCollectionContract.Presenter provideShopCollectionPresenter(
      ShopScreenModule instance, ShopBridge shopBridge) {
    // A null presenter from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideShopCollectionPresenter(shopBridge));
  }
}
