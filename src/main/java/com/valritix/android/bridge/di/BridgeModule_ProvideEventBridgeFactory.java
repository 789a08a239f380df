/*
 * Brings BridgeModule.provideEventBridge into Dagger's Factory form. The module method takes a
 * ModelMapper, which this factory draws from its Provider on each get() before delegating, while
 * the static provideEventBridge lets callers supply the mapper themselves.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.EventBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideEventBridgeFactory implements Factory<EventBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideEventBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public EventBridge get() {
    // modelMapperProvider.get() runs before the module call, so a failure there stops the call
    // before the module is touched.
    return provideEventBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideEventBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideEventBridgeFactory(module, modelMapperProvider);
  }

  public static EventBridge provideEventBridge(BridgeModule instance, ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBridge(modelMapper));
  }
}
