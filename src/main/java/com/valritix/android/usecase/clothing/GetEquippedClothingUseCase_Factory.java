/*
 * Builds GetEquippedClothingUseCase from a LocalUserBridge and an EventBridge. get() resolves both
 * providers in that order and hands them to newInstance. The use case this factory builds is
 * itself an input to the closet and avatar inventory use case factories.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEquippedClothingUseCase_Factory implements Factory<GetEquippedClothingUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public GetEquippedClothingUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public GetEquippedClothingUseCase get() {
    // Every call returns a new use case and resolves each provider again rather than caching.
    return newInstance(localUserBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static GetEquippedClothingUseCase_Factory create(
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new GetEquippedClothingUseCase_Factory(localUserBridgeProvider, eventBridgeProvider);
  }

  public static GetEquippedClothingUseCase newInstance(LocalUserBridge localUserBridge,
      EventBridge eventBridge) {
    return new GetEquippedClothingUseCase(localUserBridge, eventBridge);
  }
}
