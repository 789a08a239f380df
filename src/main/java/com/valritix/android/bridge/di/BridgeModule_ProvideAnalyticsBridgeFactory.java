/*
 * Adapts BridgeModule.provideAnalyticsBridge to Dagger's Factory interface, so the graph can get
 * an AnalyticsBridge through get(), or code can call the static provideAnalyticsBridge directly.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.AnalyticsBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideAnalyticsBridgeFactory implements Factory<AnalyticsBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideAnalyticsBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsBridge get() {
    return provideAnalyticsBridge(module);
  }

  public static BridgeModule_ProvideAnalyticsBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideAnalyticsBridgeFactory(module);
  }

  public static AnalyticsBridge provideAnalyticsBridge(BridgeModule instance) {
    // Throws NullPointerException if the module method returns null, so a null bridge never enters
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsBridge());
  }
}
