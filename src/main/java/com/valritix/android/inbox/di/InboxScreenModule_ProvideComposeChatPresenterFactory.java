/*
 * Supplies the compose-chat presenter. get() resolves the inbox and user bridges from their
 * providers and passes them, with the held module, to the module's provideComposeChatPresenter.
 * The static create method is equivalent to the constructor, and the static provide method can be
 * called directly with ready values. Both paths throw NullPointerException on a null presenter.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.inbox.conversations.compose.ComposeChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxScreenModule_ProvideComposeChatPresenterFactory implements Factory<ComposeChatContract.Presenter> {
  private final InboxScreenModule module;

  private final Provider<InboxBridge> inboxBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  public InboxScreenModule_ProvideComposeChatPresenterFactory(InboxScreenModule module,
      Provider<InboxBridge> inboxBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    this.module = module;
    this.inboxBridgeProvider = inboxBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
  }

  @Override
  public ComposeChatContract.Presenter get() {
    return provideComposeChatPresenter(module, inboxBridgeProvider.get(), userBridgeProvider.get());
  }

  public static InboxScreenModule_ProvideComposeChatPresenterFactory create(
      InboxScreenModule module, Provider<InboxBridge> inboxBridgeProvider,
      Provider<UserBridge> userBridgeProvider) {
    return new InboxScreenModule_ProvideComposeChatPresenterFactory(module, inboxBridgeProvider, userBridgeProvider);
  }

  public static ComposeChatContract.Presenter provideComposeChatPresenter(InboxScreenModule instance,
      InboxBridge inboxBridge, UserBridge userBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideComposeChatPresenter(inboxBridge, userBridge));
  }
}
