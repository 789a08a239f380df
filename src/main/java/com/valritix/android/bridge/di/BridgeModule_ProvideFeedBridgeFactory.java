/*
 * Creates FeedBridge values through BridgeModule.provideFeedBridge and gives it a ModelMapper from
 * the injected Provider. Only the module and the Provider are kept, so each get() does a new
 * mapper lookup and a new module call.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.FeedBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideFeedBridgeFactory implements Factory<FeedBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideFeedBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public FeedBridge get() {
    return provideFeedBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideFeedBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideFeedBridgeFactory(module, modelMapperProvider);
  }

  public static FeedBridge provideFeedBridge(BridgeModule instance, ModelMapper modelMapper) {
    // Throws NullPointerException when the module returns null, so the graph never holds a null
    // FeedBridge.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedBridge(modelMapper));
  }
}
