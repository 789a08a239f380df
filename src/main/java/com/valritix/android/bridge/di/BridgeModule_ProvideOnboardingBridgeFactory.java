/*
 * Builds OnboardingBridge for Dagger through BridgeModule.provideOnboardingBridge, which takes a
 * ModelMapper. The factory stores the module and a Provider, and get() draws a mapper from the
 * Provider, hands it to the module and refuses a null result.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.OnboardingBridge;
import com.valritix.android.bridge.mapper.ModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvideOnboardingBridgeFactory implements Factory<OnboardingBridge> {
  private final BridgeModule module;

  /**
   * Read only inside get(), so building the factory does not resolve a mapper.
   */
  private final Provider<ModelMapper> modelMapperProvider;

  public BridgeModule_ProvideOnboardingBridgeFactory(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    this.module = module;
    this.modelMapperProvider = modelMapperProvider;
  }

  @Override
  public OnboardingBridge get() {
    return provideOnboardingBridge(module, modelMapperProvider.get());
  }

  /**
   * Does the same as calling the constructor directly.
   */
  public static BridgeModule_ProvideOnboardingBridgeFactory create(BridgeModule module,
      Provider<ModelMapper> modelMapperProvider) {
    return new BridgeModule_ProvideOnboardingBridgeFactory(module, modelMapperProvider);
  }

  public static OnboardingBridge provideOnboardingBridge(BridgeModule instance,
      ModelMapper modelMapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnboardingBridge(modelMapper));
  }
}
