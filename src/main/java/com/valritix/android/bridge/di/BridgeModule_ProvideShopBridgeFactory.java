/*
 * Supplies ShopBridge objects: get resolves a ModelMapper and then a SharedPreferencesManager from
 * their providers, in that order, and passes both with the stored BridgeModule to the static
 * provideShopBridge. Nothing is cached here, so each get resolves both providers and calls the
 * module again.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.bridge.mapper.ModelMapper;
import com.valritix.android.sharedpreferences.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideShopBridgeFactory implements Factory<ShopBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  /**
   * In the component this provider reads the manager from BridgeDependencies on every get, without
   * caching.
   */
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public BridgeModule_ProvideShopBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public ShopBridge get() {
    return provideShopBridge(module, modelMapperProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static BridgeModule_ProvideShopBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new BridgeModule_ProvideShopBridgeFactory(module, modelMapperProvider, sharedPreferencesManagerProvider);
  }

  /**
   * Can be called without a factory instance by passing the arguments directly; a null module
   * result raises NullPointerException instead of being returned.
   */
  public static ShopBridge provideShopBridge(BridgeModule instance, ModelMapper modelMapper,
      SharedPreferencesManager sharedPreferencesManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideShopBridge(modelMapper, sharedPreferencesManager));
  }
}
