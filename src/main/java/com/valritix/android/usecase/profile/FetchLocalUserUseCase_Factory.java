package com.valritix.android.usecase.profile;

import com.valritix.android.bridge.LocalUserBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the local user use case from its bridge, in the form of the other use case factories.
 */
public final class FetchLocalUserUseCase_Factory implements Factory<FetchLocalUserUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  public FetchLocalUserUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
  }

  @Override
  public FetchLocalUserUseCase get() {
    return newInstance(localUserBridgeProvider.get());
  }

  public static FetchLocalUserUseCase_Factory create(Provider<LocalUserBridge> localUserBridgeProvider) {
    return new FetchLocalUserUseCase_Factory(localUserBridgeProvider);
  }

  public static FetchLocalUserUseCase newInstance(LocalUserBridge localUserBridge) {
    return new FetchLocalUserUseCase(localUserBridge);
  }
}
