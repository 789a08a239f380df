/*
 * Builds ShopItemDetailContract.Presenter instances for Dagger from a ShopScreenModule, a
 * ShopBridge and a LocalUserBridge. The constructor and create() only store the module and the two
 * providers, and nothing is resolved until get(). get() pulls both bridges and passes them to the
 * static provideShopItemDetailPresenter, which in turn calls the module method of the same name.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.detail.ShopItemDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideShopItemDetailPresenterFactory implements Factory<ShopItemDetailContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ShopScreenModule_ProvideShopItemDetailPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public ShopItemDetailContract.Presenter get() {
    // Both bridges are fetched afresh on each call, shop bridge first.
    return provideShopItemDetailPresenter(module, shopBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideShopItemDetailPresenterFactory create(
      ShopScreenModule module, Provider<ShopBridge> shopBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ShopScreenModule_ProvideShopItemDetailPresenterFactory(module, shopBridgeProvider, localUserBridgeProvider);
  }

  public static ShopItemDetailContract.Presenter provideShopItemDetailPresenter(
      ShopScreenModule instance, ShopBridge shopBridge, LocalUserBridge localUserBridge) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideShopItemDetailPresenter(shopBridge, localUserBridge));
  }
}
