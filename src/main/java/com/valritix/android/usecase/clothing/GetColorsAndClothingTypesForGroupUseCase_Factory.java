/*
 * Assembles GetColorsAndClothingTypesForGroupUseCase from two other use cases rather than from a
 * bridge: the clothing-types-for-group one and the color-for-group one, each built from a
 * DescriptorBridge by its own factory. get() resolves each provider and passes the pair to
 * newInstance.
 */
package com.valritix.android.usecase.clothing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetColorsAndClothingTypesForGroupUseCase_Factory implements Factory<GetColorsAndClothingTypesForGroupUseCase> {
  private final Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider;

  private final Provider<GetColorForClothingGroupUseCase> getColorForClothingGroupUseCaseProvider;

  public GetColorsAndClothingTypesForGroupUseCase_Factory(
      Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider,
      Provider<GetColorForClothingGroupUseCase> getColorForClothingGroupUseCaseProvider) {
    this.getClothingTypesForGroupUseCaseProvider = getClothingTypesForGroupUseCaseProvider;
    this.getColorForClothingGroupUseCaseProvider = getColorForClothingGroupUseCaseProvider;
  }

  @Override
  public GetColorsAndClothingTypesForGroupUseCase get() {
    // The clothing-types provider is read before the color provider, and each call resolves both
    // again and returns a new combined use case.
    return newInstance(getClothingTypesForGroupUseCaseProvider.get(), getColorForClothingGroupUseCaseProvider.get());
  }

  public static GetColorsAndClothingTypesForGroupUseCase_Factory create(
      Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider,
      Provider<GetColorForClothingGroupUseCase> getColorForClothingGroupUseCaseProvider) {
    // create() holds the two providers as given, so their own bindings decide whether the inner
    // use cases are shared or rebuilt.
    return new GetColorsAndClothingTypesForGroupUseCase_Factory(getClothingTypesForGroupUseCaseProvider, getColorForClothingGroupUseCaseProvider);
  }

  public static GetColorsAndClothingTypesForGroupUseCase newInstance(
      GetClothingTypesForGroupUseCase getClothingTypesForGroupUseCase,
      GetColorForClothingGroupUseCase getColorForClothingGroupUseCase) {
    return new GetColorsAndClothingTypesForGroupUseCase(getClothingTypesForGroupUseCase, getColorForClothingGroupUseCase);
  }
}
