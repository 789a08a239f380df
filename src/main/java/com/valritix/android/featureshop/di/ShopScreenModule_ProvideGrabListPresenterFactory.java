/*
 * Supplies GrabListContract.Presenter instances to Dagger. get reads the ShopBridge provider on
 * each call and passes the bridge, with the module, to the static provideGrabListPresenter, which
 * delegates to ShopScreenModule.provideGrabListPresenter. create only wraps the module and
 * provider in a new factory.
 */
package com.valritix.android.featureshop.di;

import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.featureshop.drops.GrabListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShopScreenModule_ProvideGrabListPresenterFactory implements Factory<GrabListContract.Presenter> {
  private final ShopScreenModule module;

  private final Provider<ShopBridge> shopBridgeProvider;

  public ShopScreenModule_ProvideGrabListPresenterFactory(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider) {
    this.module = module;
    this.shopBridgeProvider = shopBridgeProvider;
  }

  @Override
  public GrabListContract.Presenter get() {
    return provideGrabListPresenter(module, shopBridgeProvider.get());
  }

  public static ShopScreenModule_ProvideGrabListPresenterFactory create(ShopScreenModule module,
      Provider<ShopBridge> shopBridgeProvider) {
    return new ShopScreenModule_ProvideGrabListPresenterFactory(module, shopBridgeProvider);
  }

  public static GrabListContract.Presenter provideGrabListPresenter(ShopScreenModule instance,
      ShopBridge shopBridge) {
    // If the module method returns null, checkNotNullFromProvides throws instead of returning it,
    // so callers never receive a null presenter from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideGrabListPresenter(shopBridge));
  }
}
