/*
 * Gives the graph its CoreBridge by calling BridgeModule.provideCoreBridge, either through get()
 * on a factory instance or through the static method without one.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.CoreBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideCoreBridgeFactory implements Factory<CoreBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideCoreBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public CoreBridge get() {
    return provideCoreBridge(module);
  }

  public static BridgeModule_ProvideCoreBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideCoreBridgeFactory(module);
  }

  public static CoreBridge provideCoreBridge(BridgeModule instance) {
    // A null from the module surfaces here as NullPointerException, and because no result is
    // cached, each get() calls the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreBridge());
  }
}
