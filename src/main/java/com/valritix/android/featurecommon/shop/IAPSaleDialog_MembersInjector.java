/*
 * Sets the three injected fields of an IAPSaleDialog: the shop bridge, the local user bridge and
 * the billing manager. Each Provider is held from construction. Every injectMembers call asks each
 * provider for a value once and passes it to the matching static setter, which writes the dialog's
 * field directly. The static setters can also be called on their own to set one field without the
 * providers.
 */
package com.valritix.android.featurecommon.shop;

import com.valritix.android.billing.BillingManager;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IAPSaleDialog_MembersInjector implements MembersInjector<IAPSaleDialog> {
  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public IAPSaleDialog_MembersInjector(Provider<ShopBridge> shopBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Fields are set in a fixed order: shop bridge, then local user bridge, then billing manager.
   * Each provider is queried once per call, so whether repeated injections share instances depends
   * on the provider.
   */
  @Override
  public void injectMembers(IAPSaleDialog instance) {
    injectShopBridge(instance, shopBridgeProvider.get());
    injectLocalUserBridge(instance, localUserBridgeProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  /**
   * Plain field assignment with no checks, so a null argument is stored as given.
   */
  public static void injectShopBridge(IAPSaleDialog instance, ShopBridge shopBridge) {
    instance.shopBridge = shopBridge;
  }

  public static void injectLocalUserBridge(IAPSaleDialog instance,
      LocalUserBridge localUserBridge) {
    instance.localUserBridge = localUserBridge;
  }

  public static void injectBillingManager(IAPSaleDialog instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
