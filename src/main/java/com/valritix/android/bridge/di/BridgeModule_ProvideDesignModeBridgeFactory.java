/*
 * Supplies DesignModeBridge to the dependency graph by delegating to
 * BridgeModule.provideDesignModeBridge, and keeps the module as its only state.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.DesignModeBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideDesignModeBridgeFactory implements Factory<DesignModeBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideDesignModeBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public DesignModeBridge get() {
    return provideDesignModeBridge(module);
  }

  public static BridgeModule_ProvideDesignModeBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideDesignModeBridgeFactory(module);
  }

  public static DesignModeBridge provideDesignModeBridge(BridgeModule instance) {
    // A null from the module method raises NullPointerException here instead of reaching the code
    // that injects the bridge.
    return Preconditions.checkNotNullFromProvides(instance.provideDesignModeBridge());
  }
}
