/*
 * Builds the main navigation presenter from MainScreenModule. On each get it pulls a RoomBridge
 * from its provider and passes it to the module method, and a null presenter throws
 * NullPointerException. Each get calls the module again, and DaggerMainFeatureComponent caches the
 * result once per screen component.
 */
package com.valritix.android.main.di;

import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.main.navigation.MainNavigationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvideMainNavigationPresenterFactory implements Factory<MainNavigationContract.Presenter> {
  private final MainScreenModule module;

  private final Provider<RoomBridge> roomBridgeProvider;

  public MainScreenModule_ProvideMainNavigationPresenterFactory(MainScreenModule module,
      Provider<RoomBridge> roomBridgeProvider) {
    this.module = module;
    this.roomBridgeProvider = roomBridgeProvider;
  }

  @Override
  public MainNavigationContract.Presenter get() {
    return provideMainNavigationPresenter(module, roomBridgeProvider.get());
  }

  public static MainScreenModule_ProvideMainNavigationPresenterFactory create(MainScreenModule module,
      Provider<RoomBridge> roomBridgeProvider) {
    return new MainScreenModule_ProvideMainNavigationPresenterFactory(module, roomBridgeProvider);
  }

  /**
   * Static entry point that works without a factory instance when a room bridge is already at
   * hand. Get delegates here.
   */
  public static MainNavigationContract.Presenter provideMainNavigationPresenter(
      MainScreenModule instance, RoomBridge roomBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainNavigationPresenter(roomBridge));
  }
}
