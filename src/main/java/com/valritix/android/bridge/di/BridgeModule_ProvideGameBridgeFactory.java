/*
 * Routes GameBridge creation from Dagger to BridgeModule.provideGameBridge, passing the
 * ModelMapper taken from modelMapperProvider at the moment get() is called.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.GameBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideGameBridgeFactory implements Factory<GameBridge> {
  private final BridgeModule module;

  /**
   * Kept as a Provider rather than a ModelMapper, so each get() asks the graph for the mapper
   * again and reuse depends on how the graph binds it.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideGameBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public GameBridge get() {
    return provideGameBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideGameBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideGameBridgeFactory(module, modelMapperProvider);
  }

  public static GameBridge provideGameBridge(BridgeModule instance, ModelMapper modelMapper) {
    // A null result fails at once with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGameBridge(modelMapper));
  }
}
