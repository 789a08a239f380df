/*
 * Gives Dagger a DonateCoordinator by calling BridgeModule.provideDonateCoordinator with a
 * ModelMapper taken from the injected Provider. The factory stores no coordinator or mapper, so
 * each get() fetches a mapper and asks the module again.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.event.DonateCoordinator;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideDonateCoordinatorFactory implements Factory<DonateCoordinator> {
  private final BridgeModule module;

  /**
   * The mapper Provider is only queried when get() runs, not when the factory is constructed.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideDonateCoordinatorFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public DonateCoordinator get() {
    return provideDonateCoordinator(module, modelMapperProvider.get());
  }

  public static BridgeModule_ProvideDonateCoordinatorFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideDonateCoordinatorFactory(module, modelMapperProvider);
  }

  public static DonateCoordinator provideDonateCoordinator(BridgeModule instance,
      ModelMapper modelMapper) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideDonateCoordinator(modelMapper));
  }
}
