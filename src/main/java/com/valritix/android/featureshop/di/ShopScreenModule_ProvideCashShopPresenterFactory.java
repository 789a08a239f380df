/*
 * Produces a CashShopPageContract.Presenter for Dagger through
 * ShopScreenModule.provideCashShopPresenter, feeding it a ShopBridge and a LocalUserBridge. get()
 * resolves both from their providers and passes them, with the module, to the static
 * provideCashShopPresenter, where the null check happens. create() only wraps the constructor.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.cash.page.CashShopPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideCashShopPresenterFactory implements Factory<CashShopPageContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public ShopScreenModule_ProvideCashShopPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public CashShopPageContract.Presenter get() {
    // Java evaluates arguments left to right, so the shop bridge provider is queried before the
    // local user bridge provider on each call.
    return provideCashShopPresenter(module, shopBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideCashShopPresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider) {
    return new ShopScreenModule_ProvideCashShopPresenterFactory(module, shopBridgeProvider, localUserBridgeProvider);
  }

  public static CashShopPageContract.Presenter provideCashShopPresenter(ShopScreenModule instance,
      ShopBridge shopBridge, LocalUserBridge localUserBridge) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException
    // instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideCashShopPresenter(shopBridge, localUserBridge));
  }
}
