/*
 * Supplies RoomBridge objects for dependency injection: get pulls a ModelMapper from its provider
 * and passes it, with the stored BridgeModule, to the static provideRoomBridge, which calls the
 * module. Nothing is kept between calls, so every get asks the module again; single-instance
 * behaviour comes from the wrapper the component puts around this factory.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideRoomBridgeFactory implements Factory<RoomBridge> {
  private final BridgeModule module;

  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideRoomBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public RoomBridge get() {
    return provideRoomBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideRoomBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideRoomBridgeFactory(module, modelMapperProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException here, so get never hands out
   * null.
   */
  public static RoomBridge provideRoomBridge(BridgeModule instance, ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomBridge(modelMapper));
  }
}
