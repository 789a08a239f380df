/*
 * Supplies ModelMapper, the type that the other module factories in this package take through a
 * Provider, by calling BridgeModule.provideModelMapper.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideModelMapperFactory implements Factory<ModelMapper> {
  private final BridgeModule module;

  public BridgeModule_ProvideModelMapperFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public ModelMapper get() {
    return provideModelMapper(module);
  }

  public static BridgeModule_ProvideModelMapperFactory create(BridgeModule module) {
    return new BridgeModule_ProvideModelMapperFactory(module);
  }

  public static ModelMapper provideModelMapper(BridgeModule instance) {
    // Throws NullPointerException if the module returns null. No mapper is cached in this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideModelMapper());
  }
}
