/*
 * Supplies the teleport selection presenter from a design mode bridge and a room bridge via
 * RoomScreenModule.provideTeleportSelectPresenter. get() resolves both providers on each call and
 * delegates to the static helper, which does the module call and its null check.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.featureroom.teleport.TeleportSelectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideTeleportSelectPresenterFactory implements Factory<TeleportSelectContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<DesignModeBridge> designModeBridgeProvider;

  private final Provider<RoomBridge> roomBridgeProvider;

  public RoomScreenModule_ProvideTeleportSelectPresenterFactory(RoomScreenModule module,
      Provider<DesignModeBridge> designModeBridgeProvider, Provider<RoomBridge> roomBridgeProvider) {
    this.module = module;
    this.designModeBridgeProvider = designModeBridgeProvider;
    this.roomBridgeProvider = roomBridgeProvider;
  }

  @Override
  public TeleportSelectContract.Presenter get() {
    // No caching happens here; repeated get() calls re-run the providers and the module method
    // each time.
    return provideTeleportSelectPresenter(module, designModeBridgeProvider.get(), roomBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideTeleportSelectPresenterFactory create(
      RoomScreenModule module, Provider<DesignModeBridge> designModeBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider) {
    return new RoomScreenModule_ProvideTeleportSelectPresenterFactory(module, designModeBridgeProvider, roomBridgeProvider);
  }

  public static TeleportSelectContract.Presenter provideTeleportSelectPresenter(
      RoomScreenModule instance, DesignModeBridge designModeBridge, RoomBridge roomBridge) {
    // The module method's result is checked for null, and a null triggers NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideTeleportSelectPresenter(designModeBridge, roomBridge));
  }
}
