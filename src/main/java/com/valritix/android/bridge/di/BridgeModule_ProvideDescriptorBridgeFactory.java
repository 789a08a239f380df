/*
 * Connects BridgeModule.provideDescriptorBridge to Dagger's Factory contract, with create() as the
 * static way to build the factory around a module.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.DescriptorBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideDescriptorBridgeFactory implements Factory<DescriptorBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideDescriptorBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public DescriptorBridge get() {
    return provideDescriptorBridge(module);
  }

  public static BridgeModule_ProvideDescriptorBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideDescriptorBridgeFactory(module);
  }

  public static DescriptorBridge provideDescriptorBridge(BridgeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDescriptorBridge());
  }
}
