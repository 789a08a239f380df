/*
 * Supplies StyleCoordinator objects: each get fetches a ModelMapper from its provider and passes
 * it with the stored BridgeModule to the static provideStyleCoordinator. No instance is kept here;
 * the component wraps this factory so the coordinator is built once.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.event.StyleCoordinator;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideStyleCoordinatorFactory implements Factory<StyleCoordinator> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideStyleCoordinatorFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public StyleCoordinator get() {
    return provideStyleCoordinator(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideStyleCoordinatorFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideStyleCoordinatorFactory(module, modelMapperProvider);
  }

  public static StyleCoordinator provideStyleCoordinator(BridgeModule instance,
      ModelMapper modelMapper) {
    // A null coordinator from the module becomes a NullPointerException, not a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideStyleCoordinator(modelMapper));
  }
}
