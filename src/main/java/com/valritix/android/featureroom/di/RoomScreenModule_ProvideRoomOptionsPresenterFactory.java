/*
 * Supplies the room options presenter by passing a local-user bridge, a room bridge and bitmap
 * utilities to RoomScreenModule.provideRoomOptionsPresenter. The get() path pulls each dependency
 * from its Provider and hands them to the static helper, which callers that already hold the three
 * objects can also use directly.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.commonui.utils.BitmapUtils;
import com.valritix.android.featureroom.options.RoomOptionsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideRoomOptionsPresenterFactory implements Factory<RoomOptionsContract.Presenter> {
  /**
   * Held for the factory's lifetime, so every get() delegates to this same module instance.
   */
  private final RoomScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<RoomBridge> roomBridgeProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public RoomScreenModule_ProvideRoomOptionsPresenterFactory(RoomScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider, Provider<RoomBridge> roomBridgeProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.roomBridgeProvider = roomBridgeProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  @Override
  public RoomOptionsContract.Presenter get() {
    // Every call queries all three providers again, in argument order, and runs the module method
    // again; nothing is cached here.
    return provideRoomOptionsPresenter(module, localUserBridgeProvider.get(), roomBridgeProvider.get(), bitmapUtilsProvider.get());
  }

  public static RoomScreenModule_ProvideRoomOptionsPresenterFactory create(
      RoomScreenModule module, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider, Provider<BitmapUtils> bitmapUtilsProvider) {
    return new RoomScreenModule_ProvideRoomOptionsPresenterFactory(module, localUserBridgeProvider, roomBridgeProvider, bitmapUtilsProvider);
  }

  public static RoomOptionsContract.Presenter provideRoomOptionsPresenter(RoomScreenModule instance,
      LocalUserBridge localUserBridge, RoomBridge roomBridge, BitmapUtils bitmapUtils) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // presenter never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideRoomOptionsPresenter(localUserBridge, roomBridge, bitmapUtils));
  }
}
