/*
 * Supplies the teleport room selection presenter by giving a directory bridge and a local-user
 * bridge to RoomScreenModule.provideTeleportRoomSelectPresenter. get() resolves the two providers
 * and delegates to the static helper, which performs the module call and rejects a null result.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.featureroom.teleport.TeleportRoomSelectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideTeleportRoomSelectPresenterFactory implements Factory<TeleportRoomSelectContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<DirectoryBridge> directoryBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public RoomScreenModule_ProvideTeleportRoomSelectPresenterFactory(RoomScreenModule module,
      Provider<DirectoryBridge> directoryBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    this.module = module;
    this.directoryBridgeProvider = directoryBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public TeleportRoomSelectContract.Presenter get() {
    // The directory bridge is resolved before the local-user bridge, matching the module method's
    // parameter order; swapping them would not compile because the types differ.
    return provideTeleportRoomSelectPresenter(module, directoryBridgeProvider.get(), localUserBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideTeleportRoomSelectPresenterFactory create(
      RoomScreenModule module, Provider<DirectoryBridge> directoryBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new RoomScreenModule_ProvideTeleportRoomSelectPresenterFactory(module, directoryBridgeProvider, localUserBridgeProvider);
  }

  public static TeleportRoomSelectContract.Presenter provideTeleportRoomSelectPresenter(
      RoomScreenModule instance, DirectoryBridge directoryBridge,
      LocalUserBridge localUserBridge) {
    // Throws NullPointerException if the module hands back null, so get() returns either a
    // presenter or fails.
    return Preconditions.checkNotNullFromProvides(instance.provideTeleportRoomSelectPresenter(directoryBridge, localUserBridge));
  }
}
