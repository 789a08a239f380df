/*
 * Builds a clothing presenter by pulling a use case, a view-model mapper and a descriptor bridge
 * from three providers and passing them to the module's provideClothingPresenter. The screen
 * component wraps an instance in DoubleCheck, so there the presenter is built at most once per
 * screen component. Calling get directly on an unwrapped factory builds a new presenter every
 * time.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.inventory.clothing.ClothingContract;
import com.valritix.android.inventory.common.InventoryViewModelMapper;
import com.valritix.android.usecase.clothing.GetOwnedClothingUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InventoryScreenModule_ProvideClothingPresenterFactory implements Factory<ClothingContract.Presenter> {
  private final InventoryScreenModule module;

  private final Provider<GetOwnedClothingUseCase> getOwnedClothingUseCaseProvider;

  private final Provider<InventoryViewModelMapper> viewModelMapperProvider;

  private final Provider<DescriptorBridge> descriptorBridgeProvider;

  /**
   * Stores the providers without calling them, so no dependency is fetched until get.
   */
  public InventoryScreenModule_ProvideClothingPresenterFactory(InventoryScreenModule module,
      Provider<GetOwnedClothingUseCase> getOwnedClothingUseCaseProvider,
      Provider<InventoryViewModelMapper> viewModelMapperProvider,
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    this.module = module;
    this.getOwnedClothingUseCaseProvider = getOwnedClothingUseCaseProvider;
    this.viewModelMapperProvider = viewModelMapperProvider;
    this.descriptorBridgeProvider = descriptorBridgeProvider;
  }

  @Override
  public ClothingContract.Presenter get() {
    // The providers are queried in argument order: use case, mapper, bridge. An exception from an
    // earlier provider means the later ones are never called.
    return provideClothingPresenter(module, getOwnedClothingUseCaseProvider.get(), viewModelMapperProvider.get(), descriptorBridgeProvider.get());
  }

  /**
   * Equivalent to the constructor; the screen component builds the factory through this method.
   */
  public static InventoryScreenModule_ProvideClothingPresenterFactory create(
      InventoryScreenModule module, Provider<GetOwnedClothingUseCase> getOwnedClothingUseCaseProvider,
      Provider<InventoryViewModelMapper> viewModelMapperProvider,
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    return new InventoryScreenModule_ProvideClothingPresenterFactory(module, getOwnedClothingUseCaseProvider, viewModelMapperProvider, descriptorBridgeProvider);
  }

  /**
   * Static, so callers that already hold the three objects can skip the providers. A null from the
   * module method throws NullPointerException with the given message instead of reaching a
   * fragment.
   */
  public static ClothingContract.Presenter provideClothingPresenter(InventoryScreenModule instance,
      GetOwnedClothingUseCase getOwnedClothingUseCase, InventoryViewModelMapper viewModelMapper,
      DescriptorBridge descriptorBridge) {
    return Preconditions.checkNotNull(instance.provideClothingPresenter(getOwnedClothingUseCase, viewModelMapper, descriptorBridge), "Cannot return null from a non-@Nullable @Provides method");
  }
}
