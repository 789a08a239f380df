/*
 * Provides PrankCoordinator objects to Dagger through BridgeModule.providePrankCooridnator,
 * passing a ModelMapper from the injected Provider. No coordinator is kept, so each get() looks up
 * a mapper, calls the module again, and throws NullPointerException if the module returns null.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvidePrankCooridnatorFactory implements Factory<PrankCoordinator> {
  private final BridgeModule module;

  /**
   * A Provider rather than a mapper, so the lookup waits until each get() call.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvidePrankCooridnatorFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public PrankCoordinator get() {
    return providePrankCooridnator(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvidePrankCooridnatorFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvidePrankCooridnatorFactory(module, modelMapperProvider);
  }

  /**
   * Lets callers that already hold a mapper skip the factory instance.
   */
  public static PrankCoordinator providePrankCooridnator(BridgeModule instance,
      ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.providePrankCooridnator(modelMapper));
  }
}
