/*
 * Builds a furniture presenter by pulling a use case, a descriptor bridge and a view-model mapper
 * from three providers and passing them to the module's provideFurniturePresenter. Unlike the
 * clothing factory, the bridge comes before the mapper in every signature here, so callers must
 * keep that order. The screen component wraps an instance in DoubleCheck, which limits it to one
 * presenter per screen component. Calling get directly on an unwrapped factory builds a new
 * presenter every time.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.bridge.DescriptorBridge;
import com.valritix.android.inventory.common.InventoryViewModelMapper;
import com.valritix.android.inventory.furniture.FurnitureContract;
import com.valritix.android.usecase.furniture.GetOwnedFurnitureUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InventoryScreenModule_ProvideFurniturePresenterFactory implements Factory<FurnitureContract.Presenter> {
  private final InventoryScreenModule module;

  private final Provider<GetOwnedFurnitureUseCase> getOwnedFurnitureUseCaseProvider;

  private final Provider<DescriptorBridge> descriptorBridgeProvider;

  private final Provider<InventoryViewModelMapper> viewModelMapperProvider;

  /**
   * Stores the providers without calling them, so no dependency is fetched until get.
   */
  public InventoryScreenModule_ProvideFurniturePresenterFactory(InventoryScreenModule module,
      Provider<GetOwnedFurnitureUseCase> getOwnedFurnitureUseCaseProvider,
      Provider<DescriptorBridge> descriptorBridgeProvider,
      Provider<InventoryViewModelMapper> viewModelMapperProvider) {
    this.module = module;
    this.getOwnedFurnitureUseCaseProvider = getOwnedFurnitureUseCaseProvider;
    this.descriptorBridgeProvider = descriptorBridgeProvider;
    this.viewModelMapperProvider = viewModelMapperProvider;
  }

  @Override
  public FurnitureContract.Presenter get() {
    // The providers are queried in argument order: use case, bridge, mapper. An exception from an
    // earlier provider means the later ones are never called.
    return provideFurniturePresenter(module, getOwnedFurnitureUseCaseProvider.get(), descriptorBridgeProvider.get(), viewModelMapperProvider.get());
  }

  /**
   * Equivalent to the constructor; the screen component builds the factory through this method.
   */
  public static InventoryScreenModule_ProvideFurniturePresenterFactory create(
      InventoryScreenModule module, Provider<GetOwnedFurnitureUseCase> getOwnedFurnitureUseCaseProvider,
      Provider<DescriptorBridge> descriptorBridgeProvider,
      Provider<InventoryViewModelMapper> viewModelMapperProvider) {
    return new InventoryScreenModule_ProvideFurniturePresenterFactory(module, getOwnedFurnitureUseCaseProvider, descriptorBridgeProvider, viewModelMapperProvider);
  }

  /**
   * Static, so callers that already hold the three objects can skip the providers. A null from the
   * module method throws NullPointerException with the given message instead of reaching a
   * fragment.
   */
  public static FurnitureContract.Presenter provideFurniturePresenter(InventoryScreenModule instance,
      GetOwnedFurnitureUseCase getOwnedFurnitureUseCase, DescriptorBridge descriptorBridge,
      InventoryViewModelMapper viewModelMapper) {
    return Preconditions.checkNotNull(instance.provideFurniturePresenter(getOwnedFurnitureUseCase, descriptorBridge, viewModelMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
