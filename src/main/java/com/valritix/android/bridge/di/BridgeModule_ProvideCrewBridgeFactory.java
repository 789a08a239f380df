/*
 * Builds CrewBridge objects for Dagger by passing a ModelMapper into
 * BridgeModule.provideCrewBridge. The mapper is not stored: get() first pulls one from the
 * injected Provider, then calls the module, then checks the result for null.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.CrewBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideCrewBridgeFactory implements Factory<CrewBridge> {
  private final BridgeModule module;

  /**
   * Held as a Provider, so the mapper is resolved on each get() call rather than when the factory
   * is built.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideCrewBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public CrewBridge get() {
    return provideCrewBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideCrewBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideCrewBridgeFactory(module, modelMapperProvider);
  }

  public static CrewBridge provideCrewBridge(BridgeModule instance, ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCrewBridge(modelMapper));
  }
}
