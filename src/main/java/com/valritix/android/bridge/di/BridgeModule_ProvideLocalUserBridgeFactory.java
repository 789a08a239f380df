/*
 * Gets LocalUserBridge objects for Dagger from BridgeModule.provideLocalUserBridge and gives it a
 * ModelMapper resolved from modelMapperProvider. The static method does the work, and get() only
 * gathers its two arguments. A null bridge from the module ends in NullPointerException.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.LocalUserBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideLocalUserBridgeFactory implements Factory<LocalUserBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideLocalUserBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public LocalUserBridge get() {
    // The mapper is fetched before the module is called, on every call, since neither value is
    // cached here.
    return provideLocalUserBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideLocalUserBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideLocalUserBridgeFactory(module, modelMapperProvider);
  }

  public static LocalUserBridge provideLocalUserBridge(BridgeModule instance,
      ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalUserBridge(modelMapper));
  }
}
