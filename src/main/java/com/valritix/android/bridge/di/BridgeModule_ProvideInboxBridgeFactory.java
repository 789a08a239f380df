/*
 * Supplies InboxBridge through BridgeModule.provideInboxBridge, which needs a ModelMapper. get()
 * takes one from the injected Provider, passes it to the module and checks that the result is not
 * null.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideInboxBridgeFactory implements Factory<InboxBridge> {
  private final BridgeModule module;

  /**
   * Queried on every get(), so the factory never holds a mapper of its own.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideInboxBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public InboxBridge get() {
    return provideInboxBridge(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideInboxBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideInboxBridgeFactory(module, modelMapperProvider);
  }

  /**
   * Can be used directly with an existing module and mapper, without going through the Provider.
   */
  public static InboxBridge provideInboxBridge(BridgeModule instance, ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideInboxBridge(modelMapper));
  }
}
