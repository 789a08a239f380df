/*
 * Supplies a RoomLayoutContract.Presenter from RoomScreenModule.provideRoomLayoutPresenter, which
 * depends on a RoomBridge rather than an event bridge. get resolves the room bridge from the
 * stored provider at call time and hands it to the static helper. That helper's Preconditions
 * check throws NullPointerException if the module returns null.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.featureroom.layout.RoomLayoutContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideRoomLayoutPresenterFactory
    implements Factory<RoomLayoutContract.Presenter> {
  private final RoomScreenModule module;

  /**
   * Left unresolved until get, so building the factory never touches the room bridge.
   */
  private final Provider<RoomBridge> roomBridgeProvider;

  public RoomScreenModule_ProvideRoomLayoutPresenterFactory(
      RoomScreenModule module, Provider<RoomBridge> roomBridgeProvider) {
    this.module = module;
    this.roomBridgeProvider = roomBridgeProvider;
  }

  @Override
  public RoomLayoutContract.Presenter get() {
    return provideRoomLayoutPresenter(module, roomBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideRoomLayoutPresenterFactory create(
      RoomScreenModule module, Provider<RoomBridge> roomBridgeProvider) {
    return new RoomScreenModule_ProvideRoomLayoutPresenterFactory(module, roomBridgeProvider);
  }

  public static RoomLayoutContract.Presenter provideRoomLayoutPresenter(
      RoomScreenModule instance, RoomBridge roomBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomLayoutPresenter(roomBridge));
  }
}
