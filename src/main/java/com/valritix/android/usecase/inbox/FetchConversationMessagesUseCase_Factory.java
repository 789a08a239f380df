package com.valritix.android.usecase.inbox;

import com.valritix.android.bridge.InboxBridge;
import com.valritix.android.bridge.UserBridge;
import com.valritix.android.usecase.profile.FetchLocalUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the conversation messages use case, in the form of the other use case factories.
 */
public final class FetchConversationMessagesUseCase_Factory implements Factory<FetchConversationMessagesUseCase> {
  private final Provider<InboxBridge> inboxBridgeProvider;

  private final Provider<UserBridge> userBridgeProvider;

  private final Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider;

  public FetchConversationMessagesUseCase_Factory(Provider<InboxBridge> inboxBridgeProvider,
      Provider<UserBridge> userBridgeProvider,
      Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider) {
    this.inboxBridgeProvider = inboxBridgeProvider;
    this.userBridgeProvider = userBridgeProvider;
    this.fetchLocalUserUseCaseProvider = fetchLocalUserUseCaseProvider;
  }

  @Override
  public FetchConversationMessagesUseCase get() {
    return newInstance(inboxBridgeProvider.get(), userBridgeProvider.get(), fetchLocalUserUseCaseProvider.get());
  }

  public static FetchConversationMessagesUseCase_Factory create(Provider<InboxBridge> inboxBridgeProvider,
      Provider<UserBridge> userBridgeProvider,
      Provider<FetchLocalUserUseCase> fetchLocalUserUseCaseProvider) {
    return new FetchConversationMessagesUseCase_Factory(inboxBridgeProvider, userBridgeProvider, fetchLocalUserUseCaseProvider);
  }

  public static FetchConversationMessagesUseCase newInstance(InboxBridge inboxBridge, UserBridge userBridge, FetchLocalUserUseCase fetchLocalUserUseCase) {
    return new FetchConversationMessagesUseCase(inboxBridge, userBridge, fetchLocalUserUseCase);
  }
}
