/*
 * Wraps BridgeModule.provideImageBridge as a Factory<ImageBridge> that stores only the module and
 * delegates each get() to the static provider.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.ImageBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideImageBridgeFactory implements Factory<ImageBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideImageBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public ImageBridge get() {
    return provideImageBridge(module);
  }

  public static BridgeModule_ProvideImageBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideImageBridgeFactory(module);
  }

  public static ImageBridge provideImageBridge(BridgeModule instance) {
    // A null from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideImageBridge());
  }
}
