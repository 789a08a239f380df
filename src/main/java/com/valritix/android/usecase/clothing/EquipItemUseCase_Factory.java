/*
 * Produces EquipItemUseCase from a single LocalUserBridge provider. get() resolves the bridge and
 * passes it to newInstance, which calls the constructor.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.LocalUserBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EquipItemUseCase_Factory implements Factory<EquipItemUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public EquipItemUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public EquipItemUseCase get() {
    // Each call builds a new use case and consults the provider again.
    return newInstance(localUserBridgeProvider.get());
  }

  public static EquipItemUseCase_Factory create(
      Provider<LocalUserBridge> localUserBridgeProvider) {
    return new EquipItemUseCase_Factory(localUserBridgeProvider);
  }

  public static EquipItemUseCase newInstance(LocalUserBridge localUserBridge) {
    return new EquipItemUseCase(localUserBridge);
  }
}
