/*
 * Supplies UserBridge objects: get takes a ModelMapper from its provider and hands it, with the
 * stored BridgeModule, to the static provideUserBridge. Each get calls the module anew; the
 * component adds the caching.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.UserBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideUserBridgeFactory implements Factory<UserBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideUserBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public UserBridge get() {
    return provideUserBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideUserBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideUserBridgeFactory(module, modelMapperProvider);
  }

  public static UserBridge provideUserBridge(BridgeModule instance, ModelMapper modelMapper) {
    // Throws NullPointerException if provideUserBridge returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserBridge(modelMapper));
  }
}
