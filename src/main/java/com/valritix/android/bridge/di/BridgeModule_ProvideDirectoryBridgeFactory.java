/*
 * Produces DirectoryBridge objects for Dagger from BridgeModule.provideDirectoryBridge, which
 * needs a ModelMapper. The factory keeps the module and a Provider of the mapper. Each get()
 * resolves the mapper first, then calls the module, then rejects a null result.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.DirectoryBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideDirectoryBridgeFactory implements Factory<DirectoryBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideDirectoryBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public DirectoryBridge get() {
    // If the mapper Provider throws, the module method is never reached.
    return provideDirectoryBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideDirectoryBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideDirectoryBridgeFactory(module, modelMapperProvider);
  }

  /**
   * Can be called without a factory instance when a mapper is already at hand.
   */
  public static DirectoryBridge provideDirectoryBridge(BridgeModule instance, ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDirectoryBridge(modelMapper));
  }
}
