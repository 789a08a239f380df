/*
 * Factory that makes the shop items presenter from a shop bridge and a local-user bridge through
 * ShopScreenModule.provideShopItemsPresenter. Each get() resolves both providers and builds a new
 * presenter; DaggerShopFeatureComponent wraps it in DoubleCheck so one presenter is kept per
 * screen component.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.items.ShopItemsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideShopItemsPresenterFactory implements Factory<ShopItemsContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ShopScreenModule_ProvideShopItemsPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  /**
   * Asks for the shop bridge before the local-user bridge; a null from either provider throws
   * there before the module is called.
   */
  @Override
  public ShopItemsContract.Presenter get() {
    return provideShopItemsPresenter(module, shopBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideShopItemsPresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ShopScreenModule_ProvideShopItemsPresenterFactory(module, shopBridgeProvider, localUserBridgeProvider);
  }

  /**
   * Rejects a null result from the module with NullPointerException, so callers of get() never
   * receive null.
   */
  public static ShopItemsContract.Presenter provideShopItemsPresenter(ShopScreenModule instance,
      ShopBridge shopBridge, LocalUserBridge localUserBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideShopItemsPresenter(shopBridge, localUserBridge));
  }
}
