/*
 * Supplies the conversation info presenter from the same two inputs as the compose-chat factory,
 * the inbox bridge and the user bridge, forwarded to the module's
 * provideConversationInfoPresenter. get() resolves both providers each time it runs and keeps no
 * result. A null from the module causes NullPointerException through checkNotNullFromProvides
 * rather than a null presenter.
 */
package com.valritix.android.inbox.di;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.inbox.conversations.chat.info.ConversationInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxScreenModule_ProvideConversationInfoPresenterFactory implements Factory<ConversationInfoContract.Presenter> {
  private final InboxScreenModule module;

  private final Provider<InboxBridge> inboxBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  public InboxScreenModule_ProvideConversationInfoPresenterFactory(InboxScreenModule module,
      Provider<InboxBridge> inboxBridgeProvider, Provider<UserBridge> userBridgeProvider) {
    this.module = module;
    this.inboxBridgeProvider = inboxBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
  }

  @Override
  public ConversationInfoContract.Presenter get() {
    return provideConversationInfoPresenter(module, inboxBridgeProvider.get(), userBridgeProvider.get());
  }

  public static InboxScreenModule_ProvideConversationInfoPresenterFactory create(
      InboxScreenModule module, Provider<InboxBridge> inboxBridgeProvider,
      Provider<UserBridge> userBridgeProvider) {
    return new InboxScreenModule_ProvideConversationInfoPresenterFactory(module, inboxBridgeProvider, userBridgeProvider);
  }

  /**
   * InboxBridge comes first and UserBridge second, matching the parameter order of the module
   * method it calls.
   */
  public static ConversationInfoContract.Presenter provideConversationInfoPresenter(
      InboxScreenModule instance, InboxBridge inboxBridge, UserBridge userBridge) {
    return Preconditions.checkNotNullFromProvides(instance.provideConversationInfoPresenter(inboxBridge, userBridge));
  }
}
