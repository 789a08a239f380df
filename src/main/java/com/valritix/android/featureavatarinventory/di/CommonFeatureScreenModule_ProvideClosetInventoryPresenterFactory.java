/*
 * Supplies the avatar inventory presenter to Dagger: the factory holds the module and five
 * use-case providers, and each get() pulls one value from every provider and passes them to the
 * module's provideClosetInventoryPresenter. The static create() builds the factory for a
 * component's wiring, while the static provideClosetInventoryPresenter() lets callers run the
 * module method with ready instances and no factory. No result is kept here, so any caching must
 * come from whatever wraps this factory.
 */
package com.valritix.android.featureavatarinventory.di;

import com.valritix.android.featureavatarinventory.inventory.AvatarInventoryContract;
import com.valritix.android.usecase.avatar_inventory.GetAvatarInventoryDataUseCase;
import com.valritix.android.usecase.clothing.EquipItemUseCase;
import com.valritix.android.usecase.clothing.GetClothingTypesForGroupUseCase;
import com.valritix.android.usecase.clothing.GetColorsAndClothingTypesForGroupUseCase;
import com.valritix.android.usecase.clothing.SetActivePaletteUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonFeatureScreenModule_ProvideClosetInventoryPresenterFactory implements Factory<AvatarInventoryContract.Presenter> {
  /**
   * Module instance whose provideClosetInventoryPresenter method does the actual construction; the
   * same instance serves every get() call.
   */
  private final CommonFeatureScreenModule module;

  private final Provider<GetAvatarInventoryDataUseCase> getAvatarInventoryDataUseCaseProvider;

  private final Provider<EquipItemUseCase> equipItemUseCaseProvider;

  private final Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider;

  private final Provider<GetColorsAndClothingTypesForGroupUseCase> getColorsAndClothingTypesForGroupUseCaseProvider;

  private final Provider<SetActivePaletteUseCase> setActivePaletteUseCaseProvider;

  public CommonFeatureScreenModule_ProvideClosetInventoryPresenterFactory(
      CommonFeatureScreenModule module,
      Provider<GetAvatarInventoryDataUseCase> getAvatarInventoryDataUseCaseProvider,
      Provider<EquipItemUseCase> equipItemUseCaseProvider,
      Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider,
      Provider<GetColorsAndClothingTypesForGroupUseCase> getColorsAndClothingTypesForGroupUseCaseProvider,
      Provider<SetActivePaletteUseCase> setActivePaletteUseCaseProvider) {
    // All arguments are stored as given; none is checked for null here, so a null provider
    // surfaces only when get() dereferences it.
    this.module = module;
    this.getAvatarInventoryDataUseCaseProvider = getAvatarInventoryDataUseCaseProvider;
    this.equipItemUseCaseProvider = equipItemUseCaseProvider;
    this.getClothingTypesForGroupUseCaseProvider = getClothingTypesForGroupUseCaseProvider;
    this.getColorsAndClothingTypesForGroupUseCaseProvider = getColorsAndClothingTypesForGroupUseCaseProvider;
    this.setActivePaletteUseCaseProvider = setActivePaletteUseCaseProvider;
  }

  @Override
  public AvatarInventoryContract.Presenter get() {
    // Providers are read left to right on every call, so use cases with unscoped bindings are
    // fetched anew each time a presenter is requested.
    return provideClosetInventoryPresenter(module, getAvatarInventoryDataUseCaseProvider.get(), equipItemUseCaseProvider.get(), getClothingTypesForGroupUseCaseProvider.get(), getColorsAndClothingTypesForGroupUseCaseProvider.get(), setActivePaletteUseCaseProvider.get());
  }

  public static CommonFeatureScreenModule_ProvideClosetInventoryPresenterFactory create(
      CommonFeatureScreenModule module,
      Provider<GetAvatarInventoryDataUseCase> getAvatarInventoryDataUseCaseProvider,
      Provider<EquipItemUseCase> equipItemUseCaseProvider,
      Provider<GetClothingTypesForGroupUseCase> getClothingTypesForGroupUseCaseProvider,
      Provider<GetColorsAndClothingTypesForGroupUseCase> getColorsAndClothingTypesForGroupUseCaseProvider,
      Provider<SetActivePaletteUseCase> setActivePaletteUseCaseProvider) {
    // Providers are stored, not invoked, so nothing is resolved until get() is first called.
    return new CommonFeatureScreenModule_ProvideClosetInventoryPresenterFactory(module, getAvatarInventoryDataUseCaseProvider, equipItemUseCaseProvider, getClothingTypesForGroupUseCaseProvider, getColorsAndClothingTypesForGroupUseCaseProvider, setActivePaletteUseCaseProvider);
  }

  public static AvatarInventoryContract.Presenter provideClosetInventoryPresenter(
      CommonFeatureScreenModule instance, GetAvatarInventoryDataUseCase getAvatarInventoryDataUseCase,
      EquipItemUseCase equipItemUseCase, GetClothingTypesForGroupUseCase getClothingTypesForGroupUseCase,
      GetColorsAndClothingTypesForGroupUseCase getColorsAndClothingTypesForGroupUseCase,
      SetActivePaletteUseCase setActivePaletteUseCase) {
    // If the module method returns null this throws NullPointerException, since a provides method
    // here must not yield null.
    return Preconditions.checkNotNullFromProvides(instance.provideClosetInventoryPresenter(getAvatarInventoryDataUseCase, equipItemUseCase, getClothingTypesForGroupUseCase, getColorsAndClothingTypesForGroupUseCase, setActivePaletteUseCase));
  }
}
