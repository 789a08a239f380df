/*
 * Supplies the room profile presenter from a local-user bridge and a room bridge through
 * RoomScreenModule.provideRoomProfilePresenter. get() resolves both providers, then routes them
 * through the static helper that wraps the module call.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.featureroom.profile.RoomProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideRoomProfilePresenterFactory implements Factory<RoomProfileContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<RoomBridge> roomBridgeProvider;

  public RoomScreenModule_ProvideRoomProfilePresenterFactory(RoomScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<RoomBridge> roomBridgeProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.roomBridgeProvider = roomBridgeProvider;
  }

  @Override
  public RoomProfileContract.Presenter get() {
    // Both providers are queried on each call, local-user bridge first, so each get() builds from
    // freshly resolved dependencies.
    return provideRoomProfilePresenter(module, localUserBridgeProvider.get(), roomBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideRoomProfilePresenterFactory create(
      RoomScreenModule module, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider) {
    return new RoomScreenModule_ProvideRoomProfilePresenterFactory(module, localUserBridgeProvider, roomBridgeProvider);
  }

  public static RoomProfileContract.Presenter provideRoomProfilePresenter(RoomScreenModule instance,
      LocalUserBridge localUserBridge, RoomBridge roomBridge) {
    // A null result from the module method becomes a NullPointerException here rather than a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomProfilePresenter(localUserBridge, roomBridge));
  }
}
