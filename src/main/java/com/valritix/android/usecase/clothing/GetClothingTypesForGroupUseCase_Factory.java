/*
 * Produces GetClothingTypesForGroupUseCase, whose only dependency is a DescriptorBridge. get()
 * reads the bridge from the held provider and passes it to newInstance, which calls the
 * constructor.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.DescriptorBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClothingTypesForGroupUseCase_Factory implements Factory<GetClothingTypesForGroupUseCase> {
  private final Provider<DescriptorBridge> descriptorBridgeProvider;

  public GetClothingTypesForGroupUseCase_Factory(
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    this.descriptorBridgeProvider = descriptorBridgeProvider;
  }

  @Override
  public GetClothingTypesForGroupUseCase get() {
    return newInstance(descriptorBridgeProvider.get());
  }

  public static GetClothingTypesForGroupUseCase_Factory create(
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    // create() keeps the provider unresolved, so the bridge is first requested when get() runs and
    // again on every later call.
    return new GetClothingTypesForGroupUseCase_Factory(descriptorBridgeProvider);
  }

  public static GetClothingTypesForGroupUseCase newInstance(DescriptorBridge descriptorBridge) {
    return new GetClothingTypesForGroupUseCase(descriptorBridge);
  }
}
