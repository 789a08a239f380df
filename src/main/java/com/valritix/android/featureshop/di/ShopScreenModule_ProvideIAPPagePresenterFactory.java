/*
 * Factory that makes the IAP page presenter by passing a shop bridge, a local-user bridge and a
 * billing manager to ShopScreenModule.provideIAPPagePresenter. Instance use through get() resolves
 * the three providers on each call, so it builds a new presenter every time unless the caller
 * caches it, as DoubleCheck does in DaggerShopFeatureComponent. The static method lets a caller
 * that already holds the values skip the providers.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.cash.iap.IAPPageContract;
import com.hr.iap.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideIAPPagePresenterFactory implements Factory<IAPPageContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public ShopScreenModule_ProvideIAPPagePresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Resolves the providers in order shop bridge, local-user bridge, billing manager; if one
   * throws, the later ones are not asked.
   */
  @Override
  public IAPPageContract.Presenter get() {
    return provideIAPPagePresenter(module, shopBridgeProvider.get(), localUserBridgeProvider.get(), billingManagerProvider.get());
  }

  /**
   * Only wraps the constructor arguments; no provider is called until get().
   */
  public static ShopScreenModule_ProvideIAPPagePresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new ShopScreenModule_ProvideIAPPagePresenterFactory(module, shopBridgeProvider, localUserBridgeProvider, billingManagerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null presenter never
   * reaches an injected field.
   */
  public static IAPPageContract.Presenter provideIAPPagePresenter(ShopScreenModule instance,
      ShopBridge shopBridge, LocalUserBridge localUserBridge, BillingManager billingManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideIAPPagePresenter(shopBridge, localUserBridge, billingManager));
  }
}
