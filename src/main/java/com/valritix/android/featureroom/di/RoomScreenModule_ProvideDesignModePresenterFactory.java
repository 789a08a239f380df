/*
 * Wraps RoomScreenModule.provideDesignModePresenter as a Factory. On each get() it reads a
 * DesignModeBridge, a LocalUserBridge and a RoomBridge from its three providers and passes them to
 * the module. Nothing is cached here, so any single-instance behaviour has to come from a wrapper
 * such as DoubleCheck.
 */
package com.valritix.android.featureroom.di;

import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.featureroom.designmode.DesignModeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomScreenModule_ProvideDesignModePresenterFactory implements Factory<DesignModeContract.Presenter> {
  private final RoomScreenModule module;

  private final Provider<DesignModeBridge> designModeBridgeProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<RoomBridge> roomBridgeProvider;

  public RoomScreenModule_ProvideDesignModePresenterFactory(RoomScreenModule module,
      Provider<DesignModeBridge> designModeBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider) {
    this.module = module;
    this.designModeBridgeProvider = designModeBridgeProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.roomBridgeProvider = roomBridgeProvider;
  }

  @Override
  public DesignModeContract.Presenter get() {
    // The bridges are requested in the order design mode, local user, room; if one provider
    // throws, the providers after it are not called.
    return provideDesignModePresenter(module, designModeBridgeProvider.get(), localUserBridgeProvider.get(), roomBridgeProvider.get());
  }

  public static RoomScreenModule_ProvideDesignModePresenterFactory create(RoomScreenModule module,
      Provider<DesignModeBridge> designModeBridgeProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<RoomBridge> roomBridgeProvider) {
    // create() does the same as the constructor: it stores the providers without calling them.
    return new RoomScreenModule_ProvideDesignModePresenterFactory(module, designModeBridgeProvider, localUserBridgeProvider, roomBridgeProvider);
  }

  public static DesignModeContract.Presenter provideDesignModePresenter(RoomScreenModule instance,
      DesignModeBridge designModeBridge, LocalUserBridge localUserBridge, RoomBridge roomBridge) {
    // If the module returns a null presenter, this throws NullPointerException instead of
    // returning null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDesignModePresenter(designModeBridge, localUserBridge, roomBridge));
  }
}
