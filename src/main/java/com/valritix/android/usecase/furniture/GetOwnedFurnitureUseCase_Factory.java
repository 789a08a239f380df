package com.valritix.android.usecase.furniture;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.LocalUserBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the owned furniture use case, in the form of the owned clothing factory.
 */
public final class GetOwnedFurnitureUseCase_Factory implements Factory<GetOwnedFurnitureUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<EventBridge> eventBridgeProvider;

  public GetOwnedFurnitureUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.eventBridgeProvider = eventBridgeProvider;
  }

  @Override
  public GetOwnedFurnitureUseCase get() {
    return newInstance(localUserBridgeProvider.get(), eventBridgeProvider.get());
  }

  public static GetOwnedFurnitureUseCase_Factory create(
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<EventBridge> eventBridgeProvider) {
    return new GetOwnedFurnitureUseCase_Factory(localUserBridgeProvider, eventBridgeProvider);
  }

  public static GetOwnedFurnitureUseCase newInstance(LocalUserBridge localUserBridge,
      EventBridge eventBridge) {
    return new GetOwnedFurnitureUseCase(localUserBridge, eventBridge);
  }
}
