/*
 * Provides GraphicsBridge to Dagger by forwarding to BridgeModule.provideGraphicsBridge, and both
 * create() and the constructor just bind the module.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.GraphicsBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideGraphicsBridgeFactory implements Factory<GraphicsBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideGraphicsBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public GraphicsBridge get() {
    return provideGraphicsBridge(module);
  }

  public static BridgeModule_ProvideGraphicsBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideGraphicsBridgeFactory(module);
  }

  public static GraphicsBridge provideGraphicsBridge(BridgeModule instance) {
    // Throws NullPointerException if the module method returns null. Nothing is cached, so each
    // call reaches the module.
    return Preconditions.checkNotNullFromProvides(instance.provideGraphicsBridge());
  }
}
