/*
 * Creates GetClosetDataUseCase from a local user bridge and the equipped-clothing use case. get()
 * asks both providers for a value and passes them to newInstance, which runs the constructor, so
 * every get() call yields a new object.
 */
package com.valritix.android.usecase.closet;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.usecase.clothing.GetEquippedClothingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClosetDataUseCase_Factory implements Factory<GetClosetDataUseCase> {
  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider;

  public GetClosetDataUseCase_Factory(Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider) {
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.getEquippedClothingUseCaseProvider = getEquippedClothingUseCaseProvider;
  }

  @Override
  public GetClosetDataUseCase get() {
    // Provider order here, local user first and equipped clothing second, matches the
    // constructor's parameter order.
    return newInstance(localUserBridgeProvider.get(), getEquippedClothingUseCaseProvider.get());
  }

  public static GetClosetDataUseCase_Factory create(
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider) {
    // create() only stores the providers, and nothing is resolved until get() is called.
    return new GetClosetDataUseCase_Factory(localUserBridgeProvider, getEquippedClothingUseCaseProvider);
  }

  public static GetClosetDataUseCase newInstance(LocalUserBridge localUserBridge,
      GetEquippedClothingUseCase getEquippedClothingUseCase) {
    return new GetClosetDataUseCase(localUserBridge, getEquippedClothingUseCase);
  }
}
