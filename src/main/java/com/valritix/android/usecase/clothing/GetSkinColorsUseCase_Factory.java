/*
 * Produces GetSkinColorsUseCase from a DescriptorBridge: get() resolves the provider and passes
 * the bridge to newInstance. The resulting use case is one of the three inputs to the avatar
 * inventory data use case factory.
 */
package com.valritix.android.usecase.clothing;

import com.valritix.android.bridge.DescriptorBridge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSkinColorsUseCase_Factory implements Factory<GetSkinColorsUseCase> {
  private final Provider<DescriptorBridge> descriptorBridgeProvider;

  public GetSkinColorsUseCase_Factory(Provider<DescriptorBridge> descriptorBridgeProvider) {
    this.descriptorBridgeProvider = descriptorBridgeProvider;
  }

  @Override
  public GetSkinColorsUseCase get() {
    // A new use case is built on each call.
    return newInstance(descriptorBridgeProvider.get());
  }

  public static GetSkinColorsUseCase_Factory create(
      Provider<DescriptorBridge> descriptorBridgeProvider) {
    return new GetSkinColorsUseCase_Factory(descriptorBridgeProvider);
  }

  public static GetSkinColorsUseCase newInstance(DescriptorBridge descriptorBridge) {
    return new GetSkinColorsUseCase(descriptorBridge);
  }
}
