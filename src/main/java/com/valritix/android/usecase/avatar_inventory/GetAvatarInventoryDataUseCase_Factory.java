/*
 * Builds GetAvatarInventoryDataUseCase from three dependencies: the equipped-clothing use case,
 * the local user bridge and the skin-colors use case. get() pulls one value from each held
 * provider and hands them to newInstance, which calls the constructor, while create() only wraps
 * the providers.
 */
package com.valritix.android.usecase.avatar_inventory;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.usecase.clothing.GetEquippedClothingUseCase;
import com.valritix.android.usecase.clothing.GetSkinColorsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAvatarInventoryDataUseCase_Factory implements Factory<GetAvatarInventoryDataUseCase> {
  private final Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<GetSkinColorsUseCase> getSkinColorsUseCaseProvider;

  public GetAvatarInventoryDataUseCase_Factory(
      Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<GetSkinColorsUseCase> getSkinColorsUseCaseProvider) {
    this.getEquippedClothingUseCaseProvider = getEquippedClothingUseCaseProvider;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.getSkinColorsUseCaseProvider = getSkinColorsUseCaseProvider;
  }

  @Override
  public GetAvatarInventoryDataUseCase get() {
    // Providers are read in constructor order (equipped clothing, local user, skin colors), and
    // each call resolves them again, so every call returns a new use case object.
    return newInstance(getEquippedClothingUseCaseProvider.get(), localUserBridgeProvider.get(), getSkinColorsUseCaseProvider.get());
  }

  public static GetAvatarInventoryDataUseCase_Factory create(
      Provider<GetEquippedClothingUseCase> getEquippedClothingUseCaseProvider,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<GetSkinColorsUseCase> getSkinColorsUseCaseProvider) {
    return new GetAvatarInventoryDataUseCase_Factory(getEquippedClothingUseCaseProvider, localUserBridgeProvider, getSkinColorsUseCaseProvider);
  }

  public static GetAvatarInventoryDataUseCase newInstance(
      GetEquippedClothingUseCase getEquippedClothingUseCase, LocalUserBridge localUserBridge,
      GetSkinColorsUseCase getSkinColorsUseCase) {
    // This can be called directly with already-built dependencies, which skips the providers.
    return new GetAvatarInventoryDataUseCase(getEquippedClothingUseCase, localUserBridge, getSkinColorsUseCase);
  }
}
