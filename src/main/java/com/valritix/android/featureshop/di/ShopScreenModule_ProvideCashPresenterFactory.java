/*
 * Builds a CashShopContract.Presenter for Dagger from a ShopScreenModule and two bridges. get()
 * resolves a ShopBridge and a LocalUserBridge from their providers. It then hands them, with the
 * module, to the static provideCashPresenter, which calls ShopScreenModule.provideCashPresenter
 * and checks the result for null.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.cash.CashShopContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideCashPresenterFactory implements Factory<CashShopContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ShopScreenModule_ProvideCashPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public CashShopContract.Presenter get() {
    // The providers are asked anew on every call, shop bridge first, so each presenter is built
    // from whatever bridges they return at that moment.
    return provideCashPresenter(module, shopBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideCashPresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ShopScreenModule_ProvideCashPresenterFactory(module, shopBridgeProvider, localUserBridgeProvider);
  }

  public static CashShopContract.Presenter provideCashPresenter(ShopScreenModule instance,
      ShopBridge shopBridge, LocalUserBridge localUserBridge) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideCashPresenter(shopBridge, localUserBridge));
  }
}
