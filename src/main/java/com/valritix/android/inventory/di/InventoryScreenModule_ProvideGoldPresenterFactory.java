/*
 * Supplies GoldContract.Presenter instances to Dagger by handing them off to
 * InventoryScreenModule.provideGoldPresenter. Each get() call pulls a LocalUserBridge and an
 * InventoryViewModelMapper from their providers, then passes them with the module to the static
 * helper. The static create and provideGoldPresenter methods let callers build the factory or the
 * presenter without holding a factory instance.
 */
package com.valritix.android.inventory.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.inventory.common.InventoryViewModelMapper;
import com.valritix.android.inventory.gold.GoldContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InventoryScreenModule_ProvideGoldPresenterFactory implements Factory<GoldContract.Presenter> {
  private final InventoryScreenModule module;

  private final Provider<LocalUserBridge> localUserBridgeProvider;

  private final Provider<InventoryViewModelMapper> viewModelMapperProvider;

  public InventoryScreenModule_ProvideGoldPresenterFactory(InventoryScreenModule module,
      Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<InventoryViewModelMapper> viewModelMapperProvider) {
    this.module = module;
    this.localUserBridgeProvider = localUserBridgeProvider;
    this.viewModelMapperProvider = viewModelMapperProvider;
  }

  @Override
  public GoldContract.Presenter get() {
    // Dependencies are resolved on each get call rather than at construction, so the providers'
    // own scoping decides whether instances are shared.
    return provideGoldPresenter(module, localUserBridgeProvider.get(), viewModelMapperProvider.get());
  }

  public static InventoryScreenModule_ProvideGoldPresenterFactory create(
      InventoryScreenModule module, Provider<LocalUserBridge> localUserBridgeProvider,
      Provider<InventoryViewModelMapper> viewModelMapperProvider) {
    return new InventoryScreenModule_ProvideGoldPresenterFactory(module, localUserBridgeProvider, viewModelMapperProvider);
  }

  public static GoldContract.Presenter provideGoldPresenter(InventoryScreenModule instance,
      LocalUserBridge localUserBridge, InventoryViewModelMapper viewModelMapper) {
    // A null presenter from the module throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideGoldPresenter(localUserBridge, viewModelMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
