/*
 * Produces GetColorForClothingGroupUseCase from one DescriptorBridge, the same bridge type that
 * feeds the clothing-types and skin-colors use cases. get() resolves the provider and hands the
 * bridge to newInstance.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.DescriptorBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetColorForClothingGroupUseCase_Factory implements Factory<GetColorForClothingGroupUseCase> {
  private final Provider<DescriptorBridge> descriptorBridgeProvider;

  public GetColorForClothingGroupUseCase_Factory(
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    this.descriptorBridgeProvider = descriptorBridgeProvider;
  }

  @Override
  public GetColorForClothingGroupUseCase get() {
    return newInstance(descriptorBridgeProvider.get());
  }

  public static GetColorForClothingGroupUseCase_Factory create(
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    return new GetColorForClothingGroupUseCase_Factory(descriptorBridgeProvider);
  }

  public static GetColorForClothingGroupUseCase newInstance(DescriptorBridge descriptorBridge) {
    // This can be called directly with a bridge already in hand, skipping the provider.
    return new GetColorForClothingGroupUseCase(descriptorBridge);
  }
}
