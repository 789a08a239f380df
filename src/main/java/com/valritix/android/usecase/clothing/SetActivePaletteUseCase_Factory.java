/*
 * Produces SetActivePaletteUseCase, whose only dependency is a LocalUserBridge. get() resolves the
 * provider and passes the bridge to newInstance, which calls the constructor.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.LocalUserBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetActivePaletteUseCase_Factory implements Factory<SetActivePaletteUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public SetActivePaletteUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public SetActivePaletteUseCase get() {
    // Nothing is cached: each call asks the provider again and returns a new use case.
    return newInstance(localUserBridgeProvider.get());
  }

  public static SetActivePaletteUseCase_Factory create(
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new SetActivePaletteUseCase_Factory(localUserBridgeProvider);
  }

  public static SetActivePaletteUseCase newInstance(LocalUserBridge localUserBridge) {
    return new SetActivePaletteUseCase(localUserBridge);
  }
}
