/*
 * Hands DataBridge instances to Dagger by forwarding to BridgeModule.provideDataBridge, and the
 * factory stores nothing but the module.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.DataBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideDataBridgeFactory implements Factory<DataBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideDataBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public DataBridge get() {
    return provideDataBridge(module);
  }

  public static BridgeModule_ProvideDataBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideDataBridgeFactory(module);
  }

  public static DataBridge provideDataBridge(BridgeModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideDataBridge());
  }
}
