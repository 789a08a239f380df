/*
 * Builds GetOwnedClothingUseCase from the same pair of dependencies as the equipped-clothing use
 * case, a LocalUserBridge and an EventBridge. get() resolves both providers and passes them to
 * newInstance, which calls the constructor.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOwnedClothingUseCase_Factory implements Factory<GetOwnedClothingUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public GetOwnedClothingUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public GetOwnedClothingUseCase get() {
    // The local user bridge comes first and the event bridge second, matching the constructor, and
    // no instance is cached between calls.
    return newInstance(localUserBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static GetOwnedClothingUseCase_Factory create(
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new GetOwnedClothingUseCase_Factory(localUserBridgeProvider, eventBridgeProvider);
  }

  public static GetOwnedClothingUseCase newInstance(LocalUserBridge localUserBridge,
      EventBridge eventBridge) {
    return new GetOwnedClothingUseCase(localUserBridge, eventBridge);
  }
}
