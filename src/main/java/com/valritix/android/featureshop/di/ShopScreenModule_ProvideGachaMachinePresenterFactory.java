/*
 * Creates the gacha machine presenter for Dagger. get() fetches a ShopBridge and then an
 * EventBridge from their Providers. It passes them, with the stored ShopScreenModule, to the
 * static provideGachaMachinePresenter, which calls the module and throws NullPointerException if
 * the module returns null. Nothing is cached, so every get() returns whatever the module builds
 * from fresh Provider lookups.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.gacha.machine.GachaMachineContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideGachaMachinePresenterFactory implements Factory<GachaMachineContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public ShopScreenModule_ProvideGachaMachinePresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public GachaMachineContract.Presenter get() {
    return provideGachaMachinePresenter(module, shopBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideGachaMachinePresenterFactory create(
      ShopScreenModule module, Provider<ShopBridge> shopBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new ShopScreenModule_ProvideGachaMachinePresenterFactory(module, shopBridgeProvider, eventBridgeProvider);
  }

  /**
   * This is static, so callers that already hold both bridges can get a presenter without Provider
   * wrappers.
   */
  public static GachaMachineContract.Presenter provideGachaMachinePresenter(
      ShopScreenModule instance, ShopBridge shopBridge, EventBridge eventBridge) {
    return Preconditions.checkNotNull(instance.provideGachaMachinePresenter(shopBridge, eventBridge), "Cannot return null from a non-@Nullable @Provides method");
  }
}
