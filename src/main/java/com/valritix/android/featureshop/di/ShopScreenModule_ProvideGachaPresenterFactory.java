/*
 * Creates the main gacha presenter for Dagger from a ShopScreenModule and three bridges. get()
 * resolves ShopBridge, LocalUserBridge and EventBridge from their Providers at call time. It
 * passes them to the static provideGachaPresenter, which calls the module and turns a null result
 * into a NullPointerException. The factory holds only the module and the Providers, so each get()
 * repeats the lookups and the module call.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.gacha.GachaContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideGachaPresenterFactory implements Factory<GachaContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public ShopScreenModule_ProvideGachaPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public GachaContract.Presenter get() {
    // The Provider lookups run left to right (shop, then local user, then event) before the module
    // is called.
    return provideGachaPresenter(module, shopBridgeProvider.get(), localUserBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideGachaPresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new ShopScreenModule_ProvideGachaPresenterFactory(module, shopBridgeProvider, localUserBridgeProvider, eventBridgeProvider);
  }

  public static GachaContract.Presenter provideGachaPresenter(ShopScreenModule instance,
      ShopBridge shopBridge, LocalUserBridge localUserBridge, EventBridge eventBridge) {
    // The message names the @Provides rule that the module method breaks when it returns null.
    return Preconditions.checkNotNull(instance.provideGachaPresenter(shopBridge, localUserBridge, eventBridge), "Cannot return null from a non-@Nullable @Provides method");
  }
}
