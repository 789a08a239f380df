/*
 * Exposes BridgeModule.provideChatBridge to Dagger as a Factory<ChatBridge> whose only state is
 * the module it was built with.
 */
package com.valritix.android.bridge.di;

import com.valritix.android.bridge.ChatBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BridgeModule_ProvideChatBridgeFactory implements Factory<ChatBridge> {
  private final BridgeModule module;

  public BridgeModule_ProvideChatBridgeFactory(BridgeModule module) {
    this.module = module;
  }

  @Override
  public ChatBridge get() {
    return provideChatBridge(module);
  }

  public static BridgeModule_ProvideChatBridgeFactory create(BridgeModule module) {
    return new BridgeModule_ProvideChatBridgeFactory(module);
  }

  public static ChatBridge provideChatBridge(BridgeModule instance) {
    // If the module method returns null, this fails with NullPointerException instead of handing
    // null out.
    return Preconditions.checkNotNullFromProvides(instance.provideChatBridge());
  }
}
