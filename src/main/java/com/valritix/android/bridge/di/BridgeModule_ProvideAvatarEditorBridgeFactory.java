/*
 * Wraps BridgeModule.provideAvatarEditorBridge as a Dagger Factory: create() or the constructor
 * binds the module, and get() goes through the static provider method.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.AvatarEditorBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideAvatarEditorBridgeFactory implements Factory<AvatarEditorBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideAvatarEditorBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public AvatarEditorBridge get() {
    return provideAvatarEditorBridge(module);
  }

  public static BridgeModule_ProvideAvatarEditorBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideAvatarEditorBridgeFactory(module);
  }

  public static AvatarEditorBridge provideAvatarEditorBridge(BridgeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAvatarEditorBridge());
  }
}
